/*
 * RxJava error callback that ignores every Throwable, shared through one static instance.
 */
package app.navigation;

final class NoOpErrorHandler<T> implements rx.functions.Action1<Throwable> {
  public static final NoOpErrorHandler instance = new NoOpErrorHandler<>();

  NoOpErrorHandler() {
  }

  @Override
  public final void call(Throwable throwable) {
  }
}
