/*
 * Returns the activity component for a video player screen: a static override if one is set,
 * otherwise a new VideoPlayerActivityComponentImpl whose module wraps the given activity, camera
 * and permission subject.
 */
package com.welvarel.ui.activities.player;

import app.res.PermissionsRequestResult;
import app.di.ServiceComponent;

import com.welvarel.data.WorldCamera;

public class VideoPlayerComponentProvider {
  // When set, returned instead of building a new component.
  public static VideoPlayerActivityComponent component;

  static VideoPlayerActivityComponent provideComponent(ServiceComponent component, VideoPlayerActivity activity, WorldCamera camera, rx.subjects.PublishSubject<PermissionsRequestResult> subject) {
    if (VideoPlayerComponentProvider.component != null) {
      return VideoPlayerComponentProvider.component;
    }
    // A new module and component are built on each call, so no graph is shared between activities.
    return VideoPlayerActivityComponentImpl.builder()
        .setDependencies(component)
        .setModule(new VideoPlayerModule(activity, camera, subject))
        .build();
  }
}
