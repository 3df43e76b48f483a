package app.setup.camera;

import com.welvarel.data.FireCameraFirmware;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.functions.Func1;

/**
 * Falls back to an empty firmware list when loading the firmware fails.
 */
public final class FirmwareErrorFallback<T, R> implements Func1<Throwable, List<? extends FireCameraFirmware>> {
  /**
   * Holds no state, so this single raw-typed instance can be shared by every stream.
   */
  public static final FirmwareErrorFallback INSTANCE = new FirmwareErrorFallback<>();

  /**
   * Ignores the error, so any failure turns into "no firmware known" instead of ending the stream.
   */
  @Override
  public final List<FireCameraFirmware> call(Throwable th) {
    return CollectionsKt.emptyList();
  }
}
