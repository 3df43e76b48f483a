/*
 * Member-injection helper that writes the given presenter straight into a
 * ConnectedCameraFragment's package-private field.
 */
package app.setup.camera;

import dagger.MembersInjector;

public final class ConnectedFragmentInjector
    {
  public static void injectPresenter(ConnectedCameraFragment instance, CameraSuccessPresenter presenter) {
    instance.presenter = presenter;
  }
}
