/*
 * Lists the two action types that key the registry's maps.
 */
package app.camera.action;

public enum CameraActionType {
   CAMERA_SET_UP_EXTERNAL,
   CAMERA_DELETE;
}
