/*
 * Shared function object that turns a Cursor into a CameraScript by handing it to
 * CameraScript.Companion.cursor; CursorMappers exposes it.
 */
package app.camera.db.schema;

import android.database.Cursor;

import com.welvarel.data.CameraScript;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CameraScriptMapper extends Lambda<CameraScript> implements Function1<Cursor, CameraScript> {
  public static final CameraScriptMapper instance = new CameraScriptMapper();

  @Override
  public final CameraScript invoke(Cursor cursor) {
    Intrinsics.checkParameterIsNotNull(cursor, "cursor");
    return CameraScript.Companion.cursor(cursor);
  }

  CameraScriptMapper() {
    // Arity 1 for Lambda, matching the single Cursor argument.
    super(1);
  }
}
