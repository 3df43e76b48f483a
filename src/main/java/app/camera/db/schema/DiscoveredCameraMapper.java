/*
 * Shared function object that turns a Cursor into a DiscoveredCamera by handing it to
 * DiscoveredCamera.Companion.cursor; CursorMappers exposes it.
 */
package app.camera.db.schema;

import android.database.Cursor;

import com.welvarel.data.DiscoveredCamera;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DiscoveredCameraMapper extends Lambda<DiscoveredCamera> implements Function1<Cursor, DiscoveredCamera> {
  public static final DiscoveredCameraMapper instance = new DiscoveredCameraMapper();

  @Override
  public final DiscoveredCamera invoke(Cursor cursor) {
    Intrinsics.checkParameterIsNotNull(cursor, "cursor");
    return DiscoveredCamera.Companion.cursor(cursor);
  }

  DiscoveredCameraMapper() {
    // Arity 1 for Lambda, matching the single Cursor argument.
    super(1);
  }
}
