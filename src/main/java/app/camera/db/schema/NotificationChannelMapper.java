/*
 * Shared function object that turns a Cursor into a NotificationChannel through that class's
 * Cursor constructor; CursorMappers exposes it.
 */
package app.camera.db.schema;

import android.database.Cursor;

import com.welvarel.data.NotificationChannel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NotificationChannelMapper extends Lambda<NotificationChannel> implements Function1<Cursor, NotificationChannel> {
  public static final NotificationChannelMapper instance = new NotificationChannelMapper();

  @Override
  public final NotificationChannel invoke(Cursor cursor) {
    Intrinsics.checkParameterIsNotNull(cursor, "cursor");
    return new NotificationChannel(cursor);
  }

  NotificationChannelMapper() {
    // Arity 1 for Lambda, matching the single Cursor argument.
    super(1);
  }
}
