package start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Robolectric gives apps no native library dir: Fresco's SoLoader gets a no-op source instead. */
public class SoLoaderTestMode implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    com.facebook.soloader.SoLoader.setInTestMode();
  }
}
