/*
 * Maps each action type to one descriptor and to a list of handlers.
 */
package app.camera.action;

import java.util.List;
import java.util.Map;

public interface CameraActionRegistry {
   Map<CameraActionType, CameraActionDescriptor> getProviders();

   Map<CameraActionType, List<CameraActionHandler>> getActionFactories();
}
