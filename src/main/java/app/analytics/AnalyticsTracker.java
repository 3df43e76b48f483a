/*
 * Declares the app's analytics surface: event, screen and error tracking, user properties and
 * identity, and camera bookkeeping whose add and remove calls return Completable. The nested
 * AnalyticsTrackerDefaults class lets callers leave out some arguments for seven of the methods.
 * Each helper takes the tracker, the full argument list, a bitmask and a trailing object, and
 * forwards to the interface method with defaults in place of the masked arguments. Bit n of the
 * mask, starting at 0x1 for the first argument after the tracker, selects the n-th argument.
 */
package app.analytics;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.WorldCamera;

import java.util.List;

import rx.Completable;

/**
 * Camera add and remove calls return Completable, so callers can chain or subscribe to the result.
 */
public interface AnalyticsTracker {

  void trackEvent(String category, String action);

  void addWorldCamera(WorldCamera worldCamera);

  void setUserProperty(String key, String value);

  void setAnalyticsEnabled(boolean enabled);

  void trackError(String error);

  void saveToken(String token);

  void setUserId(long userId);
  void trackCameraSelected(
      String category,
      String source,
      String screen,
      boolean hasCamerasOnly,
      String event
  );

  void trackFindCamerasFailed(
      String screen,
      boolean timeout
  );

  Completable addCamera(DiscoveredCamera discoveredCamera);

  Completable addCameraWithName(DiscoveredCamera discoveredCamera, String name);

  void updateCamera(DiscoveredCamera discoveredCamera);

  void updateCameras(List<DiscoveredCamera> cameras);

  Completable removeCamera(DiscoveredCamera discoveredCamera);

  void flush();

  void trackAppClosed();

  void trackSessionDuration(long duration);

  void trackAlertOnBoardingFinished(
      String category,
      String action,
      String screen,
      String source,
      boolean hasCamerasOnly,
      boolean completed
  );

  void trackCamerasFound(List<DiscoveredCamera> cameras);

  void trackAppUserFeedback(boolean showedDialog, boolean agreed, boolean later, boolean error);

  void trackScreen(String screenName);

  void trackCameraAdded(
      String category,
      String action,
      String screen,
      boolean success,
      boolean hasCamerasOnly
  );

  void trackSetupCameraStep(
      String category,
      String action,
      String source,
      String screen,
      String cameraId,
      int currentIndex
  );

  void reset();

  void trackSetupCameraCompleted(
      String category,
      String action,
      String screen,
      boolean success,
      boolean hasCamerasOnly,
      String cameraType,
      String source,
      boolean nightMode,
      boolean existPan,
      String cameraId,
      String externalIp
  );

  void trackCameraListLoaded(
      int size,
      List<String> cameraIds,
      List<String> cameraTypes
  );

  void trackLogout();

  void trackCameraIds(List<String> cameraIds);

  void trackCameraStatus(
      String category,
      String action,
      String screen,
      boolean success,
      boolean hasCamerasOnly,
      String cameraId,
      boolean isOnline
  );

  void trackAlertOnBoardingPurchase(
      String category,
      String action,
      double price,
      String cameraId,
      boolean trial,
      String skuId
  );

  void trackCameraUpdated(
      String category,
      String action,
      String screen,
      boolean success,
      boolean hasCamerasOnly,
      String cameraId,
      String cameraType,
      boolean apns
  );

  void trackCameraDetails(
      String category,
      String action,
      String screen,
      String cameraId,
      String continuousRecording,
      String motionAlert,
      String cameraAlert,
      String numOfCams,
      String spaceUsed,
      String timeZone
  );

  /**
   * canBeAccessed and hasInternet are boxed Boolean so they can carry null, which the defaults
   * helper sends when bits 0x20 or 0x40 are set.
   */
  void trackSetupCameraExternalAccess(
      String category,
      String action,
      String screen,
      boolean success,
      boolean hasCamerasOnly,
      Boolean canBeAccessed,
      Boolean hasInternet
  );

  void trackCameraConnection(
      String category,
      String action,
      String screen,
      boolean success,
      boolean hasCamerasOnly,
      String cameraId,
      String streamLink,
      boolean external
  );

  /**
   * success is a boxed Boolean, unlike the other flags, so the defaults helper can pass null for
   * it when bit 0x8 is set.
   */
  void trackSetupCameraAccess(
      String category,
      String action,
      String cameraId,
      Boolean success,
      boolean hasCamerasOnly,
      boolean canBeAccessed,
      String reason
  );

  /**
   * Static helpers holding the default values. A bit a helper does not test has no effect, and
   * that argument is always forwarded as given.
   */
  final class AnalyticsTrackerDefaults {

    public static void trackFindCamerasFailed(AnalyticsTracker tracker, String screen,
        boolean timeout, int mask, Object $fn) {

      // Any non-null final argument aborts with UnsupportedOperationException before the tracker
      // is called, so callers pass null there.
      if ($fn != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: trackFindCamerasFailed");
      }
      // Only bit 0x2 is tested: mask 0x2 sends timeout=false whatever was passed, mask 0 forwards
      // both arguments, and screen is always forwarded.
      tracker.trackFindCamerasFailed(screen, (mask & 0x2) != 0 ? false : timeout);
    }

    public static void trackSetupCameraAccess(AnalyticsTracker tracker, String category,
        String action, String cameraId, Boolean success, boolean hasCamerasOnly,
        boolean canBeAccessed, String reason, int mask, Object $fn) {

      if ($fn != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: trackSetupCameraAccess");
      }
      // category and action are always forwarded; mask 0x4C, for example, nulls cameraId (0x4),
      // success (0x8) and reason (0x40) but keeps hasCamerasOnly and canBeAccessed.
      tracker.trackSetupCameraAccess(category, action,
          (mask & 0x4) != 0 ? null : cameraId, (mask & 0x8) != 0 ? null : success,
          (mask & 0x10) != 0 ? false : hasCamerasOnly, (mask & 0x20) != 0 ? false : canBeAccessed,
          (mask & 0x40) != 0 ? null : reason);
    }

    public static void trackSetupCameraExternalAccess(AnalyticsTracker tracker, String category,
        String action, String screen, boolean success, boolean hasCamerasOnly,
        Boolean canBeAccessed, Boolean hasInternet, int mask, Object $fn) {

      if ($fn != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: trackSetupCameraExternalAccess");
      }
      // Boxed flags default to null and primitive flags to false; mask 0x18 sends success=false
      // and hasCamerasOnly=false while leaving the rest as passed.
      tracker.trackSetupCameraExternalAccess(category, action, screen,
          (mask & 0x8) != 0 ? false : success, (mask & 0x10) != 0 ? false : hasCamerasOnly,
          (mask & 0x20) != 0 ? null : canBeAccessed, (mask & 0x40) != 0 ? null : hasInternet);
    }

    public static void trackSetupCameraCompleted(AnalyticsTracker tracker, String category,
        String action, String screen, boolean success, boolean hasCamerasOnly, String cameraType,
        String source, boolean nightMode, boolean existPan, String cameraId, String externalIp,
        int mask, Object $fn) {

      if ($fn != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: trackSetupCameraCompleted");
      }
      // cameraType (0x20) and source (0x40) are never defaulted; mask 0x180 forces nightMode and
      // existPan to false, and 0x600 nulls cameraId and externalIp.
      tracker.trackSetupCameraCompleted(category, action, screen,
          (mask & 0x8) != 0 ? false : success, (mask & 0x10) != 0 ? false : hasCamerasOnly,
          cameraType, source, (mask & 0x80) != 0 ? false : nightMode,
          (mask & 0x100) != 0 ? false : existPan, (mask & 0x200) != 0 ? null : cameraId,
          (mask & 0x400) != 0 ? null : externalIp);
    }

    public static void trackAlertOnBoardingFinished(AnalyticsTracker tracker,
        String category, String action, String screen, String source, boolean hasCamerasOnly,
        boolean completed, int mask, Object $fn) {

      if ($fn != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: trackAlertOnBoardingFinished");
      }
      // Here hasCamerasOnly defaults to true rather than false: mask 0x10 sends true, and mask
      // 0x20 sends completed=false.
      tracker.trackAlertOnBoardingFinished(category, action, screen, source,
          (mask & 0x10) != 0 ? true : hasCamerasOnly, (mask & 0x20) != 0 ? false : completed);
    }

    public static void trackAlertOnBoardingPurchase(AnalyticsTracker tracker,
        String category, String action, double price, String value, boolean purchaseCompleted,
        String screen, int mask, Object $fn) {

      if ($fn != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: trackAlertOnBoardingPurchase");
      }
      // Arguments are forwarded by position, so value, purchaseCompleted and screen arrive as the
      // interface's cameraId, trial and skuId; mask 0x30 sends trial=false and skuId=null.
      tracker.trackAlertOnBoardingPurchase(category, action, price, value,
          (mask & 0x10) != 0 ? false : purchaseCompleted, (mask & 0x20) != 0 ? null : screen);
    }

    public static void trackAppUserFeedback(AnalyticsTracker tracker, boolean showedDialog,
        boolean agreed, boolean later, boolean error, int mask, Object $fn) {

      if ($fn != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: trackAppUserFeedback");
      }
      // Every flag defaults to false, so mask 0xF reports all four as false regardless of the
      // values passed.
      tracker.trackAppUserFeedback((mask & 0x1) != 0 ? false : showedDialog,
          (mask & 0x2) != 0 ? false : agreed, (mask & 0x4) != 0 ? false : later,
          (mask & 0x8) != 0 ? false : error);
    }
  }
}
