package app.camera.db.schema;

import java.util.concurrent.TimeUnit;

final class ThrottleTransformer<T, R> implements rx.Observable.Transformer<com.squareup.sqlbrite.SqlBrite.Query, com.squareup.sqlbrite.SqlBrite.Query> {
  final boolean throttle;

  @Override
  public final rx.Observable<com.squareup.sqlbrite.SqlBrite.Query> call(rx.Observable<com.squareup.sqlbrite.SqlBrite.Query> queries) {
    // With throttle false the stream passes through untouched. With true, debounce(...) receives 100 ms.
    return throttle ? queries.debounce(100L, TimeUnit.MILLISECONDS) : queries;
  }

  ThrottleTransformer(boolean throttle) {
    this.throttle = throttle;
  }
}
