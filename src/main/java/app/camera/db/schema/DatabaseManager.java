/*
 * Declares the database operations the app calls, each returning an rx Observable; BriteQueries
 * implements them. QueryDefaults fills in the default throttle argument of query and refuses any
 * call that carries a handler.
 */
package app.camera.db.schema;

import android.content.ContentValues;

import java.util.List;

public interface DatabaseManager {
  rx.Observable<Long> count(String table);

  rx.Observable<Integer> delete(String table, String where, String... args);

  rx.Observable<Long> insert(String table, ContentValues contentValues, int conflictAlgorithm);

  rx.Observable<Long> insertAll(String table, List<ContentValues> contentValues, int conflictAlgorithm);

  rx.Observable<com.squareup.sqlbrite.SqlBrite.Query> query(boolean throttle, String table, String query, String... args);

  rx.Observable<Integer> update(String table, ContentValues values, String where, String... whereArgs);

  public final class QueryDefaults {
    // Applies default arguments: bit 0 of the mask makes throttle default to true.
    public static rx.Observable query(DatabaseManager databaseManager, boolean throttle, String table, String query, String[] args, int mask, Object handler) {
      // With mask 1 and throttle false, the call becomes query(true, ...); with mask 0 the given
      // throttle is kept.
      if (handler == null) {
        boolean effectiveThrottle = throttle;
        if ((mask & 1) != 0) {
          effectiveThrottle = true;
        }
        return databaseManager.query(effectiveThrottle, table, query, args);
      }
      // Any non-null handler ends here with UnsupportedOperationException, whatever the mask.
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: query");
    }
  }
}
