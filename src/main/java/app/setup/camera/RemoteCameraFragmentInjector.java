/*
 * Member-injection helper that writes the given presenter straight into a RemoteCameraFragment's
 * package-private field.
 */
package app.setup.camera;

import dagger.MembersInjector;

public final class RemoteCameraFragmentInjector
    {
  public static void injectPresenter(RemoteCameraFragment instance, RemoteAccessPresenter presenter) {
    instance.presenter = presenter;
  }
}
