/*
 * Holds five int constants and no behavior; as compile-time constants, their values are inlined
 * into the code that reads them.
 */
package app.core;

public final class OnboardingCallbacks {
  public static final int about_menu = 0x7f0d0000;

  public static final int add_camera_menu = 0x7f0d0001;

  public static final int home_menu = 0x7f0d0006;

  public static final int home_menu_debug = 0x7f0d0007;

  public static final int player_menu = 0x7f0d0008;
}
