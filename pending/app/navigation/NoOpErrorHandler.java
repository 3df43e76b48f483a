package app.navigation;

/**
 * Swallows every error. Subscribers using it get no signal when their stream fails.
 */
final class NoOpErrorHandler<T> implements j.q.b_2<Throwable> {
  public static final NoOpErrorHandler instance = new NoOpErrorHandler<>();

  NoOpErrorHandler() {
  }

  @Override
  public final void a(Throwable throwable) {
  }
}
