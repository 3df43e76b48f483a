package app.camera.db.schema;

import java.util.concurrent.TimeUnit;

final class ThrottleTransformer<T, R> implements j.g_2.c_2<b.i.a.d_2.e_2, b.i.a.d_2.e_2> {
  final boolean throttle;

  @Override
  public final j.g_2<b.i.a.d_2.e_2> a(j.g_2<b.i.a.d_2.e_2> queries) {
    // With throttle false the stream passes through untouched. With true, a(...) receives 100 ms.
    return throttle ? queries.a(100L, TimeUnit.MILLISECONDS) : queries;
  }

  ThrottleTransformer(boolean throttle) {
    this.throttle = throttle;
  }
}
