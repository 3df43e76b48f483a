/*
 * Gathers the four cursor-to-model mappers behind one singleton, so callers can get them as
 * Function1<Cursor, T>. Each field is set once at class load to the shared instance of its mapper,
 * and nothing here reassigns it, so every getter call returns the same object.
 */
package app.camera.db.schema;

import android.database.Cursor;

import com.welvarel.data.CameraFeature;
import com.welvarel.data.CameraScript;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NotificationChannel;

import kotlin.jvm.functions.Function1;

public final class CursorMappers {
  private static Function1<? super Cursor, CameraFeature> cameraFeatureMapper = CameraFeatureMapper.instance;
  private static Function1<? super Cursor, CameraScript> cameraScriptMapper = CameraScriptMapper.instance;
  private static Function1<? super Cursor, DiscoveredCamera> discoveredCameraMapper = DiscoveredCameraMapper.instance;
  public static final CursorMappers instance = new CursorMappers();
  private static Function1<? super Cursor, NotificationChannel> notificationChannelMapper = NotificationChannelMapper.instance;

  private CursorMappers() {
  }

  public final Function1<Cursor, CameraFeature> getCameraFeatureMapper() {
    // The cast only narrows the declared wildcard type; generics are erased, so no check happens
    // at run time.
    return (Function1<Cursor, CameraFeature>) cameraFeatureMapper;
  }

  public final Function1<Cursor, CameraScript> getCameraScriptMapper() {
    return (Function1<Cursor, CameraScript>) cameraScriptMapper;
  }

  public final Function1<Cursor, DiscoveredCamera> getDiscoveredCameraMapper() {
    return (Function1<Cursor, DiscoveredCamera>) discoveredCameraMapper;
  }

  public final Function1<Cursor, NotificationChannel> getNotificationChannelMapper() {
    return (Function1<Cursor, NotificationChannel>) notificationChannelMapper;
  }
}
