package app.camera.db.schema;

import android.content.ContentValues;

import java.util.List;

public interface DatabaseManager {
  j.g_2<Long> count(String table);

  j.g_2<Integer> delete(String table, String where, String... args);

  j.g_2<Long> insert(String table, ContentValues contentValues, int conflictAlgorithm);

  j.g_2<Long> insertAll(String table, List<ContentValues> contentValues, int conflictAlgorithm);

  j.g_2<b.i.a.d_2.e_2> query(boolean throttle, String table, String query, String... args);

  j.g_2<Integer> update(String table, ContentValues values, String where, String... whereArgs);

  public final class QueryDefaults {
    // Applies default arguments: bit 0 of the mask makes throttle default to true.
    public static j.g_2 query(DatabaseManager databaseManager, boolean throttle, String table, String query, String[] args, int mask, Object handler) {
      // A non-null handler always throws UnsupportedOperationException. Mask 1 with throttle false
      // queries with true, mask 0 passes throttle unchanged, and other bits are ignored.
      if (handler == null) {
        boolean effectiveThrottle = throttle;
        if ((mask & 1) != 0) {
          effectiveThrottle = true;
        }
        return databaseManager.query(effectiveThrottle, table, query, args);
      }
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: query");
    }
  }
}
