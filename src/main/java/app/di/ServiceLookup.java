/*
 * Finds components through Context.getSystemService under two fixed service names, and offers
 * matchers for those names. The parent lookup goes through the application context, while the
 * activity lookups use the context given.
 */
package app.di;

import android.content.Context;

public final class ServiceLookup {

  public static ServiceComponent getParentService(Context context) {
    return (ServiceComponent) context.getApplicationContext().getSystemService("dagger_service_parent");
  }

  /**
   * Unchecked cast: a wrong type shows up as a ClassCastException where the caller assigns the
   * result.
   */
  public static <C extends ActivityComponent> C getActivityService(Context context) {
    return (C) context.getSystemService("dagger_service_activity");
  }

  public static <C> C getActivityServiceOrNull(Context context) {
    return (C) context.getSystemService("dagger_service_activity");
  }

  /**
   * The constant is the receiver of equals, so a null serviceName returns false instead of
   * throwing.
   */
  public static boolean isParentService(String serviceName) {
    return matches("dagger_service_parent", serviceName);
  }

  public static boolean isActivityService(String serviceName) {
    return "dagger_service_activity".equals(serviceName);
  }

  /**
   * Throws NullPointerException when name1 is null, so callers pass the constant first.
   */
  public static boolean matches(String name1, String name2) {
    return name1.equals(name2);
  }
}
