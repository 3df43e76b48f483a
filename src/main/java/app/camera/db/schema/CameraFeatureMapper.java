/*
 * Shared function object that turns a Cursor into a CameraFeature by handing it to
 * CameraFeature.Companion.cursor; CursorMappers exposes it.
 */
package app.camera.db.schema;

import android.database.Cursor;

import com.welvarel.data.CameraFeature;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CameraFeatureMapper extends Lambda<CameraFeature> implements Function1<Cursor, CameraFeature> {
  public static final CameraFeatureMapper instance = new CameraFeatureMapper();

  @Override
  public final CameraFeature invoke(Cursor cursor) {
    Intrinsics.checkParameterIsNotNull(cursor, "cursor");
    return CameraFeature.Companion.cursor(cursor);
  }

  CameraFeatureMapper() {
    // Arity 1 for Lambda, matching the single Cursor argument.
    super(1);
  }
}
