/*
 * Turns app navigation requests into Android intents and starts them from the single Activity
 * given at construction. Most targets are deep links in the owlr scheme, sent as ACTION_VIEW
 * intents limited to this app's package. A few open activity classes directly, or hand off to the
 * system settings, the store or a share chooser. The shared IntentFactory builds the intents
 * several screens need and reads back what they carry: extras on an arriving intent, and request
 * and result codes seen in onActivityResult. Methods that call startActivityForResult pair with
 * IntentFactory's is...Request checks through the request code constants, so both sides must use
 * the same numbers.
 */
package app.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvarel.controller.R;

import com.welvarel.data.AlertSetupBuilder;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.WorldCamera;
import com.welvarel.ui.activities.about.AboutActivity;
import com.welvarel.ui.activities.addcamera.AddCameraActivity;
import com.welvarel.ui.activities.addcamerapreview.AddCameraPreviewActivity;
import com.welvarel.ui.activities.camerasettings.PublicCameraSettingsActivity;
import com.welvarel.ui.activities.webview.WebViewActivity;

/**
 * Navigates directly in app or to a deep link target in app or an external package.
 */
public final class Navigator {

    /**
     * Every start, result and finish goes through this activity, so results from
     * startActivityForResult come back to its onActivityResult.
     */
    private final Activity activity;
    private static final Uri homeUri = new Uri.Builder().scheme("owlr").authority("home").build();
    private static final Uri findCamerasUri = new Uri.Builder().scheme("owlr").authority("cameras").path("find").build();
    private static final Uri feedbackUri = new Uri.Builder().scheme("owlr").authority("feedback").build();
    private static final Uri setupCameraUri = new Uri.Builder().scheme("owlr").authority("setup").path("camera").build();
    private static final Uri cameraSettingsUri = new Uri.Builder().scheme("owlr").authority("camera").path("settings").build();
    private static final Uri alertSubscriptionUri = new Uri.Builder().scheme("owlr").authority("camera").path("alert_subscription").build();
    private static final Uri alertOnboardingUri = new Uri.Builder().scheme("owlr").authority("camera").path("alert_onboarding").build();
    private static final Uri alertSetupUri = new Uri.Builder().scheme("owlr").authority("camera").path("alert_setup").build();
    private static final Uri alertSettingsUri = new Uri.Builder().scheme("owlr").authority("camera").path("alert_settings").build();
    private static final Uri publicPlayerUri = new Uri.Builder().scheme("owlr").authority("player").path("public").build();
    private static final Uri discoveredCameraUri = new Uri.Builder().scheme("owlr").authority("player").path("discovered_camera").build();
    private static final Uri changePasswordUri = new Uri.Builder().scheme("owlr").authority("camera").path("change_password").build();
    private static final Uri welcomeUri = new Uri.Builder().scheme("owlr").authority("onboarding").path("welcome").build();

    static {
        // The push onboarding link is built but not kept
        new Uri.Builder().scheme("owlr").authority("onboarding").path("push").build();
    }

    private static final Uri storeUri = new Uri.Builder().scheme("owlr").authority("store").build();
    /**
     * The single shared factory; its constructor is private, so callers use this field both to
     * build intents and to read extras and codes back.
     */
    public static final IntentFactory intents = new IntentFactory();

    /**
     * The activity is held for the Navigator's whole life, and every method below acts on it.
     */
    public Navigator(@NonNull Activity activity) {
        this.activity = activity;
    }

    // <editor-fold desc="Basic navigation">

    public void finish() {
        activity.finish();
    }

    /**
     * setResult must come before finish for the caller's onActivityResult to receive the code and
     * data; finishOk does the same with RESULT_OK and no data.
     */
    public void finishWithResult(int result, Intent data) {
        activity.setResult(result, data);
        activity.finish();
    }

    public void finishOk() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    //</editor-fold>

    public void openUri(String uri) {
        // A plain ACTION_VIEW with no package set, so any installed app that handles the URI may
        // open it; if none does, startActivity throws ActivityNotFoundException.
        activity.startActivity(intents.uriIntent(uri));
    }

    public void shareApp() {
        // The share text is the share_app_body string formatted with a link whose query carries
        // this app's package name twice, once as apn and once as ibi. The chooser then lets the
        // user pick the receiving app.
        String appUrl = "https://LINK_PREFIX.app.goo.gl/?link=http://viewer.example&apn=" + activity.getPackageName() + "&ibi=" + activity.getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_app_body, appUrl));
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_app_chooser_title)));
    }

    /**
     * InlinedApi is suppressed because FLAG_ACTIVITY_NEW_DOCUMENT is a constant from a newer API
     * level that is inlined at compile time.
     */
    @SuppressLint("InlinedApi")
    public void rateApp() {
        String appPackageName = activity.getPackageName();
        // First tries the store app through the market scheme. NO_HISTORY keeps the store screen
        // off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task. If no
        // app handles market links, the catch opens the web listing for the same package instead.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @SuppressLint("InlinedApi")
    public void openPlayStoreAccount() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/account"));
        activity.startActivity(intent);
    }

    /**
     * Controller agnostic navigation methods
     */

    public Navigator goBack() {
        // Delegates to the activity's own back handling, and returns this so calls can chain.
        activity.onBackPressed();
        return this;
    }


    public Navigator openHome() {
        // Defaults to page 0 (HOME_PAGE_CAMERAS) without the automatic camera search.
        return openHome(intents.HOME_PAGE_CAMERAS, false);
    }

    public Navigator openHome(int startingPage, boolean showDiscoveryToast) {
        // homeIntent supplies the home deep link with CLEAR_TOP and SINGLE_TOP. The two extras are
        // read back on arrival through getHomePage and shouldAutoFindCameras.
        Intent intent = intents.homeIntent(activity);
        intent.putExtra(intents.EXTRA_HOME_PAGE, startingPage);
        intent.putExtra(intents.EXTRA_AUTO_FIND_CAMERAS, showDiscoveryToast);
        activity.startActivity(intent);
        return this;
    }

    public Navigator openPublicCameraSettings(@NonNull WorldCamera camera) {
        Intent intent = PublicCameraSettingsActivity.Companion.createIntent(activity, camera);
        activity.startActivity(intent);
        return this;
    }

    public Navigator openAbout() {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
        return this;
    }


    /**
     * Manual navigation (deep links).
     */

    public Navigator sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_VIEW, feedbackUri);
        // Restricting the intent to this package keeps the owlr link inside the app even if
        // another app declares the same scheme.
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        return this;
    }

    public Navigator openFeedback(boolean addingCameras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, feedbackUri);
        // Same feedback link as sendFeedback, plus a flag telling the feedback screen whether it
        // was reached while adding cameras.
        intent.putExtra("extra_camera_feedback", addingCameras);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        return this;
    }

    public Navigator openWelcome() {
        Intent intent = new Intent(Intent.ACTION_VIEW, welcomeUri);
        // CLEAR_TASK with NEW_TASK empties the current task, so the welcome screen becomes its
        // root and back leaves the app. CLEAR_TASK has no effect without NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        return this;
    }

    public Navigator openWebView(int titleRes, String source) {
        Intent intent = WebViewActivity.newIntent(activity, titleRes, source);
        activity.startActivity(intent);
        return this;
    }


    /**
     * Navigate to camera flow
     */

    public Navigator openFindCameras() {
        Intent intent = new Intent(Intent.ACTION_VIEW, findCamerasUri);
        intent.setPackage(activity.getPackageName());
        // 200 equals FIND_CAMERA_REQUEST_CODE, so the result is recognised by isFindCamerasRequest
        // and isDiscoveryResult.
        activity.startActivityForResult(intent, 200);
        return this;
    }

    public Navigator openManualSetup() {
        Intent intent = new Intent(Intent.ACTION_VIEW, setupCameraUri);
        // The setup screen reads this flag; openDiscoveredCameraSetup sends false together with
        // the camera instead.
        intent.putExtra("extra_setup_camera_manual", true);
        // CLEAR_TOP with SINGLE_TOP reuses a setup screen already in the task, closes screens
        // above it and hands it this intent through onNewIntent, rather than stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        // Request code 100 is the value isSetupRequest checks for.
        activity.startActivityForResult(intent, 100);
        return this;
    }

    public Navigator openDiscoveredCameraSetup(@NonNull DiscoveredCamera discoveredCamera) {
        Intent intent = new Intent(Intent.ACTION_VIEW, setupCameraUri);
        // The camera travels as an intent extra, so its type must be one putExtra accepts, such as
        // Parcelable or Serializable.
        intent.putExtra("extra_setup_camera_discovered_camera", discoveredCamera);
        intent.putExtra("extra_setup_camera_manual", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, 100);
        return this;
    }

    public Navigator openPublicPlayer(@NonNull WorldCamera worldCamera) {
        Intent intent = new Intent(Intent.ACTION_VIEW, publicPlayerUri);
        intent.putExtra("extra_video_camera", worldCamera);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        return this;
    }

    public Navigator openAddCamera() {
        Intent intent = new Intent(activity, AddCameraActivity.class);
        // openCameraPreview uses the same request code, so isAddCameraRequest matches results from
        // both screens.
        activity.startActivityForResult(intent, ADD_CAMERA_REQUEST_CODE);
        return this;
    }

    public Navigator openCameraPreview(@NonNull String cameraURL) {
        Intent intent = AddCameraPreviewActivity.createIntent(activity, cameraURL);
        activity.startActivityForResult(intent, ADD_CAMERA_REQUEST_CODE);
        return this;
    }

    public Navigator openDiscoveredCamera(String cameraId, Long owlrCameraId) {
        // discoveredCameraIntent throws IllegalArgumentException when both ids are null.
        Intent intent = intents.discoveredCameraIntent(activity, cameraId, owlrCameraId);
        activity.startActivity(intent);
        return this;
    }

    public Navigator openDiscoveredCameraMuted(String cameraId, Long owlrCameraId, boolean dismissMute) {
        Intent intent = intents.discoveredCameraIntent(activity, cameraId, owlrCameraId);
        // Adds the mute flag on top of the plain discovered-camera intent.
        intent.putExtra(intents.EXTRA_SHOW_MUTE, dismissMute);
        activity.startActivity(intent);
        return this;
    }

    public Navigator openWifiSettings() {
        // Opens the system Wi-Fi settings; on return, isWifiRequest identifies the result.
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), WIFI_REQUEST_CODE);
        return this;
    }

    public void openChangePassword(@NonNull String cameraId, @NonNull String startedFrom) {
        Intent intent = new Intent(Intent.ACTION_VIEW, changePasswordUri);
        intent.putExtra("extra_camera_id", cameraId);
        // EXTRA_STARTED_FROM records the calling screen, as openAlertOnboarding also does.
        intent.putExtra(intents.EXTRA_STARTED_FROM, startedFrom);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        // Started with WIFI_REQUEST_CODE (102), which is the code isChangePasswordRequest checks;
        // isWifiRequest checks the same value.
        activity.startActivityForResult(intent, WIFI_REQUEST_CODE);
    }

    public Navigator openStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        // isStoreRequest identifies the result by STORE_REQUEST_CODE.
        activity.startActivityForResult(intent, STORE_REQUEST_CODE);
        return this;
    }


    /**
     * Camera settings
     */

    public Navigator openCameraSettings(@NonNull DiscoveredCamera discoveredCamera) {
        Intent intent = new Intent(Intent.ACTION_VIEW, cameraSettingsUri);
        intent.putExtra("extra_camera_settings_discovered_camera", discoveredCamera);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        // isCameraSettingsRequest identifies the result by CAMERA_SETTINGS_REQUEST_CODE.
        activity.startActivityForResult(intent, CAMERA_SETTINGS_REQUEST_CODE);
        return this;
    }


    /**
     * Camera alerts
     */

    public Navigator openAlertOnboarding(@NonNull String cameraId, @NonNull String startedFrom) {
        // Started without a request code, so no result comes back from onboarding.
        Intent intent = new Intent(Intent.ACTION_VIEW, alertOnboardingUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("extra_camera_id", cameraId);
        intent.putExtra(intents.EXTRA_STARTED_FROM, startedFrom);
        activity.startActivity(intent);
        return this;
    }

    public Navigator openAlertSettings(@NonNull String cameraId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, alertSettingsUri);
        intent.putExtra("extra_camera_id", cameraId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        return this;
    }

    /**
     * The Intent setters return the intent, which lets the construction chain. A null
     * alertSetupBuilder is stored as a null entry under its key.
     */
    public Navigator openAlertSetup(@NonNull String cameraId, AlertSetupBuilder alertSetupBuilder) {
        Intent intent = new Intent(Intent.ACTION_VIEW, alertSetupUri)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setPackage(activity.getPackageName())
                .putExtra("extra_camera_id", cameraId)
                .putExtra("extra_alert_setup_builder", alertSetupBuilder);
        activity.startActivity(intent);
        return this;
    }

    public Navigator openAlertSubscription(@NonNull String cameraId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, alertSubscriptionUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("extra_camera_id", cameraId);
        // Started with FIND_CAMERA_REQUEST_CODE (200), so its result passes isFindCamerasRequest
        // and, if it returns discovery data, isDiscoveryResult.
        activity.startActivityForResult(intent, FIND_CAMERA_REQUEST_CODE);
        return this;
    }

    /**
     * Builds navigation intents and checks request and result codes
     */

    public static final class IntentFactory {

        /**
         * Extra keys shared by the builders here and the readers below and in Navigator. A sender
         * and its receiver must use the same string; a mismatch makes the reads silently fall back
         * to their defaults.
         */
        private final String EXTRA_CAMERA_ID = "extra_camera_id";
        private final String EXTRA_OWLR_CAMERA_ID = "extra_owlr_camera_id";
        private final String EXTRA_START_DISCOVERY = "extra_start_discovery";
        private final String EXTRA_AUTO_FIND_CAMERAS = "extra_auto_find_cameras";
        private final String EXTRA_SHOW_MUTE = "extra_show_mute";
        private final String EXTRA_HOME_PAGE = "extra_home_page";

        /**
         * Matches the default of getHomePage, so an intent without the extra opens the cameras
         * page.
         */
        private static final int HOME_PAGE_CAMERAS = 0;

        private static final String EXTRA_STARTED_FROM = "extra_started_from";

        /**
         * Private, so Navigator.intents is the instance callers go through.
         */
        private IntentFactory() {
        }

        public Intent discoveryIntent() {
            Intent data = new Intent();
            // Result data for an activity to return with RESULT_OK; isDiscoveryResult accepts it
            // when the request code was FIND_CAMERA_REQUEST_CODE.
            data.putExtra(EXTRA_START_DISCOVERY, true);
            return data;
        }

        public boolean shouldAutoFindCameras(Intent intent) {
            // A null intent, or one without the extra, gives false.
            if (intent == null) return false;
            return intent.getBooleanExtra(EXTRA_AUTO_FIND_CAMERAS, false);
        }

        public int getHomePage(Intent intent) {
            // A null intent or a missing extra gives 0, which is HOME_PAGE_CAMERAS.
            if (intent == null) return 0;
            return intent.getIntExtra(EXTRA_HOME_PAGE, 0);
        }

        public Intent homeIntent(@NonNull Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, homeUri);
            // CLEAR_TOP with SINGLE_TOP returns to an existing home instance instead of creating
            // another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(context.getPackageName());
            return intent;
        }

        public Intent discoveredCameraIntent(@NonNull Context context, String cameraId, Long owlrCameraId) {
            // At least one id is required. For example, (null, 5L) passes and stores a null camera
            // id beside 5, while (null, null) throws.
            if (null == cameraId && null == owlrCameraId) {
                throw new IllegalArgumentException("You must provide at least one CameraID");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, discoveredCameraUri);
            intent.putExtra(EXTRA_CAMERA_ID, cameraId);
            intent.putExtra(EXTRA_OWLR_CAMERA_ID, owlrCameraId);
            intent.setPackage(context.getPackageName());
            return intent;
        }

        public void openUpnpHelp(Context context) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/upnphelp")));
        }

        public Intent notificationIntent(@NonNull Context context, long cameraId, int notificationId) {
            Uri intentUri = new Uri.Builder().scheme("owlr").authority(context.getPackageName()).appendPath("camera")
                    .appendPath(String.valueOf(cameraId)).appendPath(String.valueOf(notificationId)).build();
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            intent.putExtra("com.welvarel.EXTRA_NOTIFICATION_ID", notificationId);
            intent.setPackage(context.getPackageName());
            return intent;
        }

        /**
         * Uri.parse does not validate its input; a URI no app can handle only fails when the
         * intent is started.
         */
        public Intent uriIntent(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }

        public boolean isDiscoveryResult(int requestCode, int resultCode, @Nullable Intent data) {
            // All four conditions must hold: RESULT_OK, request code 200, non-null data and a true
            // discovery flag. A cancelled result, or one from another request, gives false.
            return resultCode == Activity.RESULT_OK && requestCode == FIND_CAMERA_REQUEST_CODE && data != null &&
                    data.hasExtra(EXTRA_START_DISCOVERY) && data.getBooleanExtra(EXTRA_START_DISCOVERY, false);
        }

        public boolean isAddCameraRequest(int requestCode) {
            return requestCode == ADD_CAMERA_REQUEST_CODE;
        }

        public boolean isChangePasswordRequest(int requestCode) {
            return requestCode == WIFI_REQUEST_CODE;
        }

        public boolean isSetupRequest(int requestCode) {
            // 100 is the literal used by openManualSetup and openDiscoveredCameraSetup.
            return requestCode == 100;
        }

        public boolean isFindCamerasRequest(int requestCode) {
            return requestCode == FIND_CAMERA_REQUEST_CODE;
        }

        public boolean isWifiRequest(int requestCode) {
            return requestCode == WIFI_REQUEST_CODE;
        }

        public boolean isCameraSettingsRequest(int requestCode) {
            return requestCode == CAMERA_SETTINGS_REQUEST_CODE;
        }

        public boolean isStoreRequest(int requestCode) {
            return requestCode == STORE_REQUEST_CODE;
        }

        public boolean isResultOk(int resultCode) {
            return resultCode == Activity.RESULT_OK;
        }

    }

    /**
     * Request codes shared by the starters above and the is...Request checks. As compile-time
     * constants they can be used before their declaration; setup's code 100 appears as a literal
     * instead.
     */
    private static final int WIFI_REQUEST_CODE = 102;
    private static final int STORE_REQUEST_CODE = 103;
    private static final int ADD_CAMERA_REQUEST_CODE = 101;
    private static final int FIND_CAMERA_REQUEST_CODE = 200;
    private static final int CAMERA_SETTINGS_REQUEST_CODE = 103;

}
