/*
 * Raw Func1 whose call casts its argument to Cursor and returns the long read by readFirstLong,
 * boxed.
 */
package app.camera.db.schema;

import android.database.Cursor;

import rx.functions.Func1;

final class LongCursorMapper<T, R> implements Func1 {
  public static final LongCursorMapper instance = new LongCursorMapper<>();

  @Override
  public Object call(Object cursor) {
    return readFirstLong((Cursor) cursor);
  }

  public final long readFirstLong(Cursor cursor) {
    return cursor.getLong(0);
  }
}
