package app.setup.camera;

import com.welvarel.data.DiscoveredCamera;

import rx.functions.Func1;

/**
 * Falls back to the given camera when an error occurs.
 */
public final class FallbackCameraOnError<T, R> implements Func1<Throwable, DiscoveredCamera> {
  /**
   * The fallback value; it is fixed when the object is built.
   */
  final DiscoveredCamera camera;

  public FallbackCameraOnError(DiscoveredCamera discoveredCamera) {
    this.camera = discoveredCamera;
  }

  @Override
  public final DiscoveredCamera call(Throwable th) {
    // Every Throwable is swallowed and the original camera is emitted, so the stream finishes as
    // if it succeeded.
    return camera;
  }
}
