/*
 * Contract for storing and reading back a camera id string.
 */
package com.welvarel.controller.ui.activities.setup;

public interface CameraIdCallbacks {
  void setCameraId(String cameraId);
  String getCameraId();
}
