/*
 * Decides where the app goes at launch. On attach it builds a Google API client tied to the
 * activity, asks the App Invite API for an invitation and reads its deep link. A path of the form
 * /camera/<number> opens home and then that camera, with an optional mute query flag. Outcomes
 * that do not open a camera (a failed lookup, an unrecognised link or a connection failure) go
 * through next(), which opens home or the welcome screen depending on whether onboarding was seen,
 * and then calls finish() on the navigator.
 */
package com.welvarel.ui.activities.entry;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.preferences.OwlrPreferences;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

public final class DeepLinkRouter extends ViewPresenter implements GoogleApiClient.OnConnectionFailedListener {
    private final FragmentActivity activity;
    private final OwlrPreferences localPreferenceManager;
    private final Navigator navigationController;

    /**
     * Static bridge so the anonymous result callback can run the private next().
     */
    public static final void proceed(DeepLinkRouter deepLinkRouter) {
        deepLinkRouter.next();
    }

    /**
     * All three arguments are null-checked; the third is reported under the name
     * navigationController.
     */
    public DeepLinkRouter(FragmentActivity activity, OwlrPreferences localPreferenceManager, Navigator navigatorController) {
        super();
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(localPreferenceManager, "localPreferenceManager");
        Intrinsics.checkParameterIsNotNull(navigatorController, "navigationController");
        this.activity = activity;
        this.localPreferenceManager = localPreferenceManager;
        this.navigationController = navigatorController;
    }

    @Override
    protected void onAttach() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        // enableAutoManage ties connect and disconnect to the FragmentActivity's lifecycle and
        // sends connection failures to onConnectionFailed below.
        builder.enableAutoManage(activity, this);
        builder.addApi(AppInvite.API);
        GoogleApiClient apiClient = builder.build();
        // Passing false asks the API not to launch the deep link itself, which leaves routing to
        // this callback.
        AppInvite.AppInviteApi.getInvitation(apiClient, activity, false).setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
            @Override
            public final void onResult(AppInviteInvitationResult result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                Status status = result.getStatus();
                Intrinsics.checkExpressionValueIsNotNull(status, "result.status");
                Timber.i("Deep link Status: " + status.getStatusMessage());
                boolean handled = false;
                Status status1 = result.getStatus();
                Intrinsics.checkExpressionValueIsNotNull(status1, "result.status");
                if (status1.isSuccess()) {
                    String deepLink = AppInviteReferral.getDeepLink(result.getInvitationIntent());
                    Timber.i("Got Deep link %s", deepLink);
                    Intrinsics.checkExpressionValueIsNotNull(deepLink, "deepLink");
                    Uri uri = Uri.parse(deepLink);

                    if (uri != null) {
                        List<String> deepLinkSegments = uri.getPathSegments();
                        Intrinsics.checkExpressionValueIsNotNull(deepLinkSegments, "this");

                        {
                            CharSequence it = CollectionsKt.lastOrNull(deepLinkSegments);
                            // empty is true when the last path segment exists and is not blank;
                            // for "/camera/42" the last segment is "42", and only then is the
                            // first segment inspected.
                            boolean empty = !(it == null || StringsKt.isBlank(it));

                            if (empty) {
                                String segment = deepLinkSegments.get(0);

                                if (segment != null) {
                                    // The hash switch only preselects a branch, and the equals
                                    // check decides. Only "camera" leads anywhere, because the
                                    // other case does nothing whether or not it matches, so any
                                    // other first segment leaves handled false.
                                    switch (segment.hashCode()) {
                                        case -1367751899:
                                            if (!segment.equals("camera")) break;
                                            // "/camera" alone has last segment "camera", which is
                                            // non-blank, so a missing second segment yields null
                                            // and falls back to the default flow.
                                            String cameraId = deepLinkSegments.size() > 1 ? deepLinkSegments.get(1) : null;

                                            if (cameraId != null && StringsKt.toLongOrNull(cameraId) != null) {
                                                // Must be a decimal long. "abc" is not handled and
                                                // falls back to the default flow.
                                                long id = Long.parseLong(cameraId);
                                                // Boolean.parseBoolean reads "true" in any letter
                                                // case as true and everything else as false, so
                                                // "/camera/42?mute=TRUE" mutes, while "mute=1" or a
                                                // missing parameter does not.
                                                String muteParam = uri.getQueryParameter("mute");
                                                boolean mute = muteParam != null ? Boolean.parseBoolean(muteParam) : false;
                                                Timber.i("Handling deeplink as camera URI: " + id);
                                                // For "/camera/42" the calls are openHome(), then
                                                // openDiscoveredCameraMuted(null, 42, false), then
                                                // finish(); setting handled keeps the default flow
                                                // from also running.
                                                Navigator controller = getNavigationController();
                                                controller.openHome();
                                                controller.openDiscoveredCameraMuted(null, Long.valueOf(id), mute);
                                                controller.finish();
                                                handled = true;
                                            }

                                            break;
                                        case 0:
                                            if (!segment.equals(""))
                                                break;
                                    }
                                }
                            }
                        }
                    }

                    // Reached for any successful result whose link is not a valid camera path,
                    // such as "/camera" alone or "/settings".
                    if (!handled) {
                        DeepLinkRouter.proceed(DeepLinkRouter.this);
                    }
                } else {
                    Timber.i("No Deep link found --> Starting");
                    DeepLinkRouter.proceed(DeepLinkRouter.this);
                }

            }
        });
    }

    /**
     * Shared fallback for the result callback and for onConnectionFailed, so both paths pick a
     * screen by the same stored onboarding flag.
     */
    private final void next() {
        if (localPreferenceManager.getOnboardingSeen()) {
            Timber.d("Onboarding has been seen, launching home activity");
            Navigator navigator = navigationController;
            navigator.openHome();
            navigator.finish();
        } else {
            Timber.d("Onboarding not seen yet, showing");
            Navigator navigator = navigationController;
            navigator.openWelcome();
            navigator.finish();
        }
    }

    /**
     * Nothing to release here, because the API client was registered with enableAutoManage.
     */
    @Override
    protected void onDetach() {
    }

    public final Navigator getNavigationController() {
        return navigationController;
    }

    /**
     * A failed connection still has to leave the entry screen, so it takes the same fallback as a
     * missing link.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Intrinsics.checkParameterIsNotNull(connectionResult, "connectionResult");
        Timber.e("Failed to get Deep link GoogleApiError: " + connectionResult.getErrorMessage());
        next();
    }
}
