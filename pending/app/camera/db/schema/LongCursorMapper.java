package app.camera.db.schema;

import android.database.Cursor;

import j.q.p;

/**
 * Reads the long in column 0 of the cursor's current row, so the cursor must already be positioned
 * on a row.
 */
final class LongCursorMapper<T, R> implements p {
  public static final LongCursorMapper instance = new LongCursorMapper<>();

  @Override
  public Object a(Object cursor) {
    return readFirstLong((Cursor) cursor);
  }

  public final long readFirstLong(Cursor cursor) {
    return cursor.getLong(0);
  }
}
