/*
 * Shared stateless factory: each get builds a new, empty ActivityResultDispatcher, so having one
 * per component relies on the component's DoubleCheck wrapper.
 */
package app.home.result;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ActivityResultDispatcherFactory implements Factory<ActivityResultDispatcher> {

  private static final ActivityResultDispatcherFactory INSTANCE =
      new ActivityResultDispatcherFactory();

  @Override
  public ActivityResultDispatcher get() {
    return new ActivityResultDispatcher();
  }

  public static ActivityResultDispatcherFactory getInstance() {
    return INSTANCE;
  }
}
