package com.welvarel.controller.ui.activities.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterknifeKt;

import app.analytics.AnalyticsTracker;
import app.alert.billing.BillingManager2;
import app.alert.billing.SkuNames;
import app.preferences.UserPreferences;
import app.progress.AlertDialogs;
import app.progress.ProgressDialogs;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.welvarel.controller.R;
import com.welvarel.data.AlertSetupBuilder;
import com.welvarel.data.CameraSettings;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.DiscoveredCameraKt;
import com.welvarel.data.MotionAlertsSettings;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.ui.views.CirclePageIndicator;

import java.util.List;
import java.util.ListIterator;

/**
 * Presents the alert onboarding pager and drives the purchase flow from it. It then hands off to
 * alert setup, either with prior settings or with none. Every Rx subscription it starts is
 * collected in subscriptions and cancelled on detach.
 */
public final class CameraCreator extends ViewPresenter implements OnboardingCallbacks {
    static final kotlin.b0.i_2[] $$delegatedProperties;
    private final String cameraId;
    private final CameraServiceManager cameraDataManager;
    private final c.a_2<Navigator> navigationController;
    private final AnalyticsTracker analyticsManager;
    private final BillingManager2 billingController;
    private final CameraSettingsRepository cameraSettingsDataManager;
    private final kotlin.e_2 basicAlertSkuObservable$delegate;
    private final kotlin.z.d_2 viewIndicator$delegate;
    private final kotlin.z.d_2 viewPager$delegate;
    private final OnboardingPagerAdapter pagerAdapter;
    private final UserPreferences preferences;
    private final String startedFrom;
    private boolean trackingEnabled;
    private final j.x.b_2 subscriptions;

    static {
        // Index order matters: viewPager is read with index 0 and viewIndicator with index 1 by
        // the getters below.
        kotlin.b0.i_2[] properties = new kotlin.b0.i_2[2];
        kotlin.y.d.s viewPagerProperty = new kotlin.y.d.s(kotlin.y.d.w.a(CameraCreator.class), "viewPager",
                "getViewPager$controller_owlrProdRelease()Landroidx/viewpager/widget/ViewPager;");
        kotlin.y.d.w.a(viewPagerProperty);
        properties[0] = viewPagerProperty;
        kotlin.y.d.s viewIndicatorProperty = new kotlin.y.d.s(kotlin.y.d.w.a(CameraCreator.class), "viewIndicator",
                "getViewIndicator$controller_owlrProdRelease()Lcom/welvarel/ui/views/CirclePageIndicator;");
        kotlin.y.d.w.a(viewIndicatorProperty);
        properties[1] = viewIndicatorProperty;
        $$delegatedProperties = properties;
    }

    /**
     * Lazily builds the subscription SKU stream so that billing is not queried until the first
     * caller needs it.
     */
    class SkuObservableSupplier extends kotlin.y.d.k_2<j.g_2<SkuDetails>> implements kotlin.y.c.a_2<j.g_2<SkuDetails>> {
        SkuObservableSupplier() {
            super(0);
        }

        @Override
        public final j.g_2<SkuDetails> invoke() {
            // Runs on the scheduler from j.v.a_2.d(), so the billing lookup stays off the calling
            // thread.
            return CameraCreator.getBillingController(CameraCreator.this).getSubscriptionDetails().b(j.v.a_2.d());
        }
    }

    public CameraCreator(String cameraId, String startedFrom, OnboardingPagerAdapter pagerAdapter, c.a_2<Navigator> navigationController, BillingManager2 billingController, UserPreferences preferences, CameraServiceManager cameraDataManager, AnalyticsTracker analyticsManager, CameraSettingsRepository cameraSettingsDataManager) {
        super();
        // Binds the views lazily; the getters only work once the root view is inflated, so they
        // must not be called before attach.
        this.viewPager$delegate = ButterknifeKt.bindView(this, R.id.alert_onboarding_view_pager);
        this.viewIndicator$delegate = ButterknifeKt.bindView(this, R.id.alert_onboarding_pager_indicator);
        this.cameraId = cameraId;
        this.startedFrom = startedFrom;
        this.pagerAdapter = pagerAdapter;
        this.navigationController = navigationController;
        this.billingController = billingController;
        this.preferences = preferences;
        this.cameraDataManager = cameraDataManager;
        this.analyticsManager = analyticsManager;
        this.cameraSettingsDataManager = cameraSettingsDataManager;
        this.trackingEnabled = true;
        this.subscriptions = new j.x.b_2();
        // Lazy delegate: the same observable instance is reused by every tracking and purchase
        // path.
        this.basicAlertSkuObservable$delegate = kotlin.g_2.a(new SkuObservableSupplier());
    }

    public static final BillingManager2 getBillingController(CameraCreator creator) {
        return creator.billingController;
    }

    public final CirclePageIndicator getViewIndicator$controller_owlrProdRelease() {
        return (CirclePageIndicator) this.viewIndicator$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final ViewPager getViewPager$controller_owlrProdRelease() {
        return (ViewPager) this.viewPager$delegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    protected void onAttach() {
        // The adapter must be set before the indicator is linked, because the indicator reads the
        // pager's adapter.
        this.getViewPager$controller_owlrProdRelease().setAdapter(this.pagerAdapter);
        this.getViewIndicator$controller_owlrProdRelease().setViewPager(this.getViewPager$controller_owlrProdRelease());
    }

    @Override
    protected void onDetach() {
        // One refresh action is shared by the error path and the completion path, so billing is
        // disposed either way once tracking ends.
        RefreshBillingAction refreshBilling = new RefreshBillingAction(this);

        this.getBasicAlertSkuObservable().a(new j.q.b_2<SkuDetails>() {
            @Override
            public final void a(SkuDetails sku) {
                k.a.a_2.d("OnBoarding Quit Track " + sku);

                // No SKU means there is no price to report, so nothing is tracked.
                if (sku == null) {
                    return;
                }

                // The flag is cleared by showDetails, which already tracked the finish itself;
                // this prevents a second finish event on quit.
                if (trackingEnabled) {
                    // mask 32 leaves the last flag to the tracker's default
                    AnalyticsTracker.AnalyticsTrackerDefaults.trackAlertOnBoardingFinished$default(analyticsManager, sku.c, sku.g, String.valueOf(sku.h.doubleValue()), SkuNames.periodKey(sku), true, false, 32, null);
                }
            }
        }, new RefreshOnErrorAction(refreshBilling), new RefreshOnCompleteAction(refreshBilling));

        // Cancels the pending start, purchase and settings work. The quit-tracking subscription
        // above is not added here, so it is not cancelled.
        this.subscriptions.c();
    }

    @Override
    public void next() {
        // No bound check here; the outcome past the last page depends on ViewPager.
        this.getViewPager$controller_owlrProdRelease().setCurrentItem(this.getViewPager$controller_owlrProdRelease().getCurrentItem() + 1);
    }

    public final void trackOnboardingStart() {
        k.a.a_2.d("OnBoarding Start Track");

        // Zips the SKU with this camera's details so that one event carries both. It emits nothing
        // if either source fails or is empty.
        j.o o1 = this.getBasicAlertSkuObservable().a(CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithDefaults(this.cameraDataManager, this.cameraId, false, 2, null), SkuCameraPairer.INSTANCE).a(new j.q.b_2() {
            @Override
            public void a(Object value) {
                a((kotlin.l) value);
            }

            public final void a(kotlin.l<? extends SkuDetails, DiscoveredCamera> pair) {
                SkuDetails sku = pair.a();
                DiscoveredCamera camera = pair.b();

                k.a.a_2.d("OnBoarding Start Track " + sku);

                if (sku != null) {
                    analyticsManager.trackCameraDetails(camera.getCameraManufacturer(), camera.getCameraModel(), camera.getCameraVersion(), camera.getLocation(), camera.getName(), sku.c, sku.g, String.valueOf(sku.h.doubleValue()), SkuNames.periodKey(sku), startedFrom);
                }
            }
        }, MotionPricingErrorLogger.INSTANCE);

        this.subscriptions.a(o1);
    }

    public final void restorePurchases() {
        getBillingController(this).loadOwnedPurchases();
    }

    @Override
    public void showDismiss() {
        // Holds the SKU from the outer step so the error handler can still report the price after
        // a failure later in the chain.
        final kotlin.y.d.v<SkuDetails> sku$inlined = new kotlin.y.d.v<>();
        sku$inlined.c = null;
        // Tracks the finish with purchased=true, then starts the subscription request and pairs
        // its result with the SKU.
        j.g_2 purchaseObservable = this.finishedOnboarding(true).g(new j.q.p() {
            @Override
            public Object a(Object value) {
                return a((SkuDetails) value);
            }

            public final j.g_2 a(SkuDetails it) {
                sku$inlined.c = it;
                return CameraCreator.getBillingController(CameraCreator.this).subscribeRequest().j(new SkuResultPairer(it));
            }
        }).b(j.v.a_2.d()).a(j.p.c.a_2.b());

        // Shows a loading dialog while the purchase observable is running.
        j.o o1 = ProgressDialogs.liftProgressDialog(purchaseObservable, this.getRootView(), Integer.valueOf(R.string.alert_subscription_loading_dialog_title), 0L, false).a(new j.q.b_2() {
            @Override
            public void a(Object value) {
                a((kotlin.l) value);
            }

            public final void a(kotlin.l<? extends SkuDetails, BillingManager2.SubscribeRequestResult> pair) {
                SkuDetails sku = pair.a();
                BillingManager2.SubscribeRequestResult result = pair.b();
                boolean successful = result.isSuccessful();
                BillingManager2.BillingError error = result.getError();

                if (successful) {
                    if (sku != null) {
                        AnalyticsTracker.AnalyticsTrackerDefaults.trackAlertOnBoardingPurchase$default(analyticsManager, sku.c, sku.g, sku.h.doubleValue(), SkuNames.periodKey(sku), false, null, 48, null);
                    }

                    // Both flags are set so that onboarding and its prompt are not shown again
                    // after purchase.
                    preferences.setUserSeenMotionDetectionOnboarding(true);
                    preferences.setUserMotionDetectionDialogDismissed(true);
                    View rootView = CameraCreator.this.getRootView();
                    Context context = rootView.getContext();
                    AlertDialogs.showDialogWithDefaults(context, R.string.alert_billing_successful_thanks_title, Integer.valueOf(R.string.alert_billing_successful_thanks_message), Integer.valueOf(R.string.alert_billing_successful_thanks_lets_go_button), null, null, null, null, null, new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialog) {
                            // Alert setup only starts after the user closes the thanks dialog.
                            CameraCreator.this.loadCameraSettings();
                        }
                    }, null, null, 3568, null);
                } else {
                    // A failure with no error object is ignored silently, with no toast and no
                    // tracking.
                    if (error != null) {
                        View rootView = CameraCreator.this.getRootView();
                        Toast toast = Toast.makeText(rootView != null ? rootView.getContext() : null, R.string.alert_billing_cancelled, 1);
                        toast.show();
                        if (sku != null) {
                            analyticsManager.trackAlertOnBoardingPurchase(sku.c, sku.g, sku.h.doubleValue(), SkuNames.periodKey(sku), true, error.describe());
                        }
                    }
                }
            }
        }, new j.q.b_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                k.a.a_2.b(throwable, "Failed to finish purchase");
                // May still be null if the failure happened before the SKU was emitted.
                SkuDetails sku = sku$inlined.c;
                if (sku != null) {
                    analyticsManager.trackAlertOnBoardingPurchase(sku.c, sku.g, sku.h.doubleValue(), SkuNames.periodKey(sku), true, throwable.getMessage());
                }
            }
        });

        this.subscriptions.a(o1);
    }

    @Override
    public void showDetails() {
        // Tracks the finish with purchased=false and ignores the SKU value; the only work is the
        // cleanup on error or completion.
        this.finishedOnboarding(false).a(NoOpSkuAction.INSTANCE, new j.q.b_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                // Stops onDetach from tracking the finish a second time.
                CameraCreator.this.trackingEnabled = false;
                CameraCreator.this.billingController.disposeProcessor();
            }
        }, new j.q.a_2() {
            @Override
            public final void call() {
                CameraCreator.this.trackingEnabled = false;
                CameraCreator.this.billingController.disposeProcessor();
            }
        });

        this.preferences.setUserSeenMotionDetectionOnboarding(true);
        // Closes right away without waiting for the tracking to complete.
        this.navigationController.get().finish();
    }

    private final void loadCameraSettings() {
        // Pairs this camera's settings with the full list so a fallback can be chosen from the
        // list.
        j.o o1 = this.cameraSettingsDataManager.getCameraSettings(this.cameraId).a(this.cameraSettingsDataManager.getAllCameraSettings(), SettingsListPairer.INSTANCE).b(j.v.a_2.d()).a(j.p.c.a_2.b()).a(new j.q.b_2() {
            @Override
            public void a(Object value) {
                a((kotlin.l) value);
            }

            public final void a(kotlin.l<CameraSettings, ? extends List<CameraSettings>> pair) {
                CameraSettings settings = pair.a();
                List<CameraSettings> listSettings = pair.b();
                if (settings == null) {
                    // Nothing stored for this camera: fall back to the last stored entry that has motion alerts set
                    ListIterator<CameraSettings> iterator = listSettings.listIterator(listSettings.size());
                    // Walks the list from the end, so the entry chosen is the last match in list
                    // order. An empty list leaves settings null.
                    while (iterator.hasPrevious()) {
                        CameraSettings candidate = iterator.previous();
                        if (candidate.getMotionAlertsSetting() != null) {
                            settings = candidate;
                            break;
                        }
                    }
                }

                MotionAlertsSettings alertSettings = settings != null ? settings.getMotionAlertsSetting() : null;
                // With no prior motion settings, setup opens empty.
                if (alertSettings == null) {
                    CameraCreator.this.saveAlertSetup(null);
                } else {
                    View rootView = CameraCreator.this.getRootView();
                    Context context = rootView.getContext();
                    final CameraSettings previousSettings = settings;
                    final MotionAlertsSettings previousAlertSettings = alertSettings;
                    // Asks the user to choose between reusing the prior settings and entering new
                    // details.
                    AlertDialogs.showDialogWithDefaults(context, R.string.setup_camera_motion_alerts_welcome_back, Integer.valueOf(R.string.setup_camera_motion_alerts_prior_settings_alert), Integer.valueOf(android.R.string.ok), new kotlin.y.c.l() {
                        @Override
                        public Object a(Object receiver) {
                            a((Dialog) receiver);
                            return kotlin.s.a;
                        }

                        public final void a(Dialog receiver) {
                            CameraCreator.this.fetchAndApplySettings(previousSettings, previousAlertSettings);
                        }
                    }, null, null, Integer.valueOf(R.string.setup_camera_motion_alerts_add_new_details), new kotlin.y.c.l() {
                        @Override
                        public Object a(Object receiver) {
                            a((Dialog) receiver);
                            return kotlin.s.a;
                        }

                        public final void a(Dialog receiver) {
                            CameraCreator.this.saveAlertSetup(null);
                        }
                    }, null, null, null, 3680, null);
                }
            }
        }, new j.q.b_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                k.a.a_2.b(throwable, "Could not get Camera Settings");
                // If loading fails, setup still opens, just without prior settings.
                CameraCreator.this.saveAlertSetup(null);
            }
        });

        this.subscriptions.a(o1);
    }

    /**
     * Needs the current camera so that sensitivity can be mapped from the camera the settings were
     * saved with.
     */
    private final void fetchAndApplySettings(final CameraSettings cameraSettings, final MotionAlertsSettings alertSettings) {
        j.o o1 = CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithDefaults(this.cameraDataManager, this.cameraId, false, 2, null).j(new j.q.p() {
            @Override
            public Object a(Object value) {
                return a((DiscoveredCamera) value);
            }

            public final AlertSetupBuilder a(DiscoveredCamera camera) {
                return CameraCreator.this.buildAlertSetup(camera, cameraSettings, alertSettings);
            }
        }).a(new j.q.b_2<AlertSetupBuilder>() {
            @Override
            public final void a(AlertSetupBuilder setup) {
                CameraCreator.this.saveAlertSetup(setup);
            }
        }, new j.q.b_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                k.a.a_2.b(throwable, "Could not get Camera");
                // If the camera lookup fails, setup opens with no prior settings.
                CameraCreator.this.saveAlertSetup(null);
            }
        });

        this.subscriptions.a(o1);
    }

    /**
     * Email is always on, while the address and push flag come from the prior settings.
     * Sensitivity is converted across manufacturer and version.
     */
    private final AlertSetupBuilder buildAlertSetup(DiscoveredCamera camera, CameraSettings settings, MotionAlertsSettings alertSettings) {
        AlertSetupBuilder setup = new AlertSetupBuilder(null, 0, false, false, false, 31, null);

        setup.setUsingPreviousSettings(true);
        setup.setEmailEnabled(true);
        setup.setEmailAddress(alertSettings.getEmailAddress());
        setup.setPushEnabled(alertSettings.isPushEnabled());
        setup.setSeekBarMotionSensitivity(DiscoveredCameraKt.getMotionSensitivityEquivalenceByManufacturer(camera, alertSettings.getMotionSensitivity(), settings.getCameraManufacturer(), settings.getCameraVersion()));
        return setup;
    }

    /**
     * Opens alert setup and then closes this screen with an OK result; a null builder means a
     * fresh setup.
     */
    private final void saveAlertSetup(AlertSetupBuilder setupBuilder) {
        Navigator navigator = this.navigationController.get();
        navigator.openAlertSetup(this.cameraId, setupBuilder);
        navigator.finishOk();
    }

    private final j.g_2<SkuDetails> finishedOnboarding(final boolean purchased) {
        // Side effect only: tracking runs each time the returned stream is subscribed to.
        j.g_2<SkuDetails> observable = this.getBasicAlertSkuObservable().b(new j.q.b_2<SkuDetails>() {
            @Override
            public final void a(SkuDetails it) {
                k.a.a_2.d("OnBoarding Finished Track " + it);
                if (it != null) {
                    analyticsManager.trackAlertOnBoardingFinished(it.c, it.g, String.valueOf(it.h.doubleValue()), SkuNames.periodKey(it), false, purchased);
                }
            }
        });

        return observable;
    }

    private final j.g_2<SkuDetails> getBasicAlertSkuObservable() {
        return (j.g_2<SkuDetails>) this.basicAlertSkuObservable$delegate.getValue();
    }
}
