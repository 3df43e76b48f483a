/*
 * Runs the motion-alert onboarding screen: a pager of pages with a dot indicator, analytics events
 * for start, finish and quit, and a subscription purchase. The billing controller's SKU stream is
 * built lazily once and reused by every tracking and purchase path. After a successful purchase,
 * dismissing the thank-you dialog loads stored camera settings. Earlier motion-alert settings may
 * be turned into an AlertSetupBuilder, and the navigator then opens alert setup. Subscriptions
 * from start tracking, the purchase and settings loading go into one CompositeSubscription that
 * onDetach clears.
 */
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
import com.welvarel.ui.views.AnimatedCirclePageIndicator;

import java.util.List;
import java.util.ListIterator;

public final class CameraCreator extends ViewPresenter implements AlertFlow {
    /**
     * Property references for the two view delegates in a fixed order: index 0 is viewPager and
     * index 1 is viewIndicator, and the getters below pass exactly these indexes to getValue.
     */
    static final kotlin.reflect.KProperty[] $$delegatedProperties;
    private final String cameraId;
    private final CameraServiceManager cameraDataManager;
    private final dagger.Lazy<Navigator> navigationController;
    private final AnalyticsTracker analyticsManager;
    private final BillingManager2 billingController;
    private final CameraSettingsRepository cameraSettingsDataManager;
    /**
     * Holds the SKU Observable, built by SkuObservableSupplier on the first
     * getBasicAlertSkuObservable call and returned unchanged after that.
     */
    private final kotlin.Lazy basicAlertSkuObservable$delegate;
    private final kotlin.properties.ReadOnlyProperty viewIndicator$delegate;
    private final kotlin.properties.ReadOnlyProperty viewPager$delegate;
    private final AlertPagerAdapter pagerAdapter;
    private final UserPreferences preferences;
    private final String startedFrom;
    /**
     * Starts true; showDetails turns it off once its finish stream ends or fails, and onDetach
     * checks it before logging a quit event, so leaving through details does not also log a quit.
     */
    private boolean trackingEnabled;
    /**
     * Collects subscriptions that must stop when the presenter detaches; clear in onDetach
     * unsubscribes each one and leaves the container usable for later adds.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions;

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[2];
        kotlin.jvm.internal.PropertyReference1Impl viewPagerProperty = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraCreator.class), "viewPager",
                "getViewPager$controller_owlrProdRelease()Landroidx/viewpager/widget/ViewPager;");
        kotlin.jvm.internal.Reflection.property1(viewPagerProperty);
        properties[0] = viewPagerProperty;
        kotlin.jvm.internal.PropertyReference1Impl viewIndicatorProperty = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraCreator.class), "viewIndicator",
                "getViewIndicator$controller_owlrProdRelease()Lcom/welvarel/ui/views/CirclePageIndicator;");
        kotlin.jvm.internal.Reflection.property1(viewIndicatorProperty);
        properties[1] = viewIndicatorProperty;
        $$delegatedProperties = properties;
    }

    /**
     * Lazy initializer for basicAlertSkuObservable$delegate; as an inner class it reaches the
     * billing controller of the enclosing presenter.
     */
    class SkuObservableSupplier extends kotlin.jvm.internal.Lambda<rx.Observable<SkuDetails>> implements kotlin.jvm.functions.Function0<rx.Observable<SkuDetails>> {
        SkuObservableSupplier() {
            super(0);
        }

        @Override
        public final rx.Observable<SkuDetails> invoke() {
            // Runs on the scheduler from Schedulers.io(), so the billing lookup stays off the calling
            // thread.
            return CameraCreator.getBillingController(CameraCreator.this).getSubscriptionDetails().subscribeOn(rx.schedulers.Schedulers.io());
        }
    }

    public CameraCreator(String cameraId, String startedFrom, AlertPagerAdapter pagerAdapter, dagger.Lazy<Navigator> navigationController, BillingManager2 billingController, UserPreferences preferences, CameraServiceManager cameraDataManager, AnalyticsTracker analyticsManager, CameraSettingsRepository cameraSettingsDataManager) {
        super();
        // Both views are bound by resource id to delegates, and the getters below read them
        // through these delegates.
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
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.basicAlertSkuObservable$delegate = kotlin.LazyKt.lazy(new SkuObservableSupplier());
    }

    /**
     * Static accessor that the inner classes here and RefreshBillingAction use to reach the
     * private billing controller.
     */
    public static final BillingManager2 getBillingController(CameraCreator creator) {
        return creator.billingController;
    }

    public final AnimatedCirclePageIndicator getViewIndicator$controller_owlrProdRelease() {
        return (AnimatedCirclePageIndicator) this.viewIndicator$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final ViewPager getViewPager$controller_owlrProdRelease() {
        return (ViewPager) this.viewPager$delegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    protected void onAttach() {
        // The adapter is set before the indicator is linked, so the indicator is attached to a
        // pager that already has its pages.
        this.getViewPager$controller_owlrProdRelease().setAdapter(this.pagerAdapter);
        this.getViewIndicator$controller_owlrProdRelease().setViewPager(this.getViewPager$controller_owlrProdRelease());
    }

    @Override
    protected void onDetach() {
        // One RefreshBillingAction is shared by the error and completion callbacks below, so
        // billing is disposed whichever way the SKU stream ends.
        RefreshBillingAction refreshBilling = new RefreshBillingAction(this);

        // This subscription is not added to subscriptions, so the clear below does not cancel it,
        // and it can still track and dispose billing after detach.
        this.getBasicAlertSkuObservable().subscribe(new rx.functions.Action1<SkuDetails>() {
            @Override
            public final void call(SkuDetails sku) {
                timber.log.Timber.v("OnBoarding Quit Track " + sku);

                // A null SKU has no price data, so no quit event is tracked for it.
                if (sku == null) {
                    return;
                }

                if (trackingEnabled) {
                    // mask 32 leaves the last flag to the tracker's default
                    AnalyticsTracker.AnalyticsTrackerDefaults.trackAlertOnBoardingFinished(analyticsManager, sku.productId, sku.currency, String.valueOf(sku.priceValue.doubleValue()), SkuNames.periodKey(sku), true, false, 32, null);
                }
            }
        }, new RefreshOnErrorAction(refreshBilling), new RefreshOnCompleteAction(refreshBilling));

        // Cancels any start-tracking, purchase and settings-loading subscriptions that are still
        // running.
        this.subscriptions.clear();
    }

    @Override
    public void next() {
        // ViewPager clamps the index to the last page, so on the last of three pages (index 2)
        // this asks for 3 and stays on 2.
        this.getViewPager$controller_owlrProdRelease().setCurrentItem(this.getViewPager$controller_owlrProdRelease().getCurrentItem() + 1);
    }

    /**
     * Logs the onboarding start with details of this camera. zipWith pairs the first SKU with the
     * first discovered camera, so the event fires only once both arrive. An error from either
     * source goes to MotionPricingErrorLogger.
     */
    public final void trackOnboardingStart() {
        timber.log.Timber.v("OnBoarding Start Track");

        rx.Subscription o1 = this.getBasicAlertSkuObservable().zipWith(CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithDefaults(this.cameraDataManager, this.cameraId, false, 2, null), SkuCameraPairer.INSTANCE).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                call((kotlin.Pair) value);
            }

            public final void call(kotlin.Pair<? extends SkuDetails, DiscoveredCamera> pair) {
                SkuDetails sku = pair.component1();
                DiscoveredCamera camera = pair.component2();

                timber.log.Timber.v("OnBoarding Start Track " + sku);

                // Camera details are tracked only when a SKU arrived, since the price fields come
                // from it.
                if (sku != null) {
                    analyticsManager.trackCameraDetails(camera.getCameraManufacturer(), camera.getCameraModel(), camera.getCameraVersion(), camera.getLocation(), camera.getName(), sku.productId, sku.currency, String.valueOf(sku.priceValue.doubleValue()), SkuNames.periodKey(sku), startedFrom);
                }
            }
        }, MotionPricingErrorLogger.INSTANCE);

        this.subscriptions.add(o1);
    }

    /**
     * Reloads owned purchases through the billing controller; no result is handled here.
     */
    public final void restorePurchases() {
        getBillingController(this).loadOwnedPurchases();
    }

    /**
     * Purchase path: tracks onboarding finished with purchased true, sends the subscribe request,
     * and pairs its result with the SKU that was tracked. Work runs on the io scheduler and
     * results arrive on the main thread, where the dialogs and toast below are shown.
     */
    @Override
    public void showDismiss() {
        // Mutable holder written inside flatMap so the error handler can still report which SKU a
        // failed purchase was for; it stays null if the failure comes before any SKU is emitted.
        final kotlin.jvm.internal.Ref.ObjectRef<SkuDetails> sku$inlined = new kotlin.jvm.internal.Ref.ObjectRef<>();
        sku$inlined.element = null;
        rx.Observable purchaseObservable = this.finishedOnboarding(true).flatMap(new rx.functions.Func1() {
            @Override
            public Object call(Object value) {
                return call((SkuDetails) value);
            }

            public final rx.Observable call(SkuDetails it) {
                sku$inlined.element = it;
                return CameraCreator.getBillingController(CameraCreator.this).subscribeRequest().map(new SkuResultPairer(it));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        // ProgressDialogs wraps the stream with a progress dialog on the root view, titled with
        // the loading string, while the purchase runs.
        rx.Subscription o1 = ProgressDialogs.liftProgressDialog(purchaseObservable, this.getRootView(), Integer.valueOf(R.string.alert_subscription_loading_dialog_title), 0L, false).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                call((kotlin.Pair) value);
            }

            public final void call(kotlin.Pair<? extends SkuDetails, BillingManager2.SubscribeRequestResult> pair) {
                SkuDetails sku = pair.component1();
                BillingManager2.SubscribeRequestResult result = pair.component2();
                boolean successful = result.isSuccessful();
                BillingManager2.BillingError error = result.getError();

                // On success the purchase is tracked if a SKU is known, both onboarding flags are
                // saved, and a thank-you dialog is shown; dismissing it starts loadCameraSettings,
                // which ends at alert setup.
                if (successful) {
                    if (sku != null) {
                        AnalyticsTracker.AnalyticsTrackerDefaults.trackAlertOnBoardingPurchase(analyticsManager, sku.productId, sku.currency, sku.priceValue.doubleValue(), SkuNames.periodKey(sku), false, null, 48, null);
                    }

                    preferences.setUserSeenMotionDetectionOnboarding(true);
                    preferences.setUserMotionDetectionDialogDismissed(true);
                    View rootView = CameraCreator.this.getRootView();
                    Context context = rootView.getContext();
                    AlertDialogs.showDialogWithDefaults$default(context, R.string.alert_billing_successful_thanks_title, Integer.valueOf(R.string.alert_billing_successful_thanks_message), Integer.valueOf(R.string.alert_billing_successful_thanks_lets_go_button), null, null, null, null, null, new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialog) {
                            CameraCreator.this.loadCameraSettings();
                        }
                    }, null, null, 3568, null);
                } else {
                    // A failed result with no error object shows and tracks nothing. With an
                    // error, a long toast (duration 1 is Toast.LENGTH_LONG) reports the
                    // cancellation, and the error description is tracked.
                    if (error != null) {
                        View rootView = CameraCreator.this.getRootView();
                        Toast toast = Toast.makeText(rootView != null ? rootView.getContext() : null, R.string.alert_billing_cancelled, 1);
                        toast.show();
                        if (sku != null) {
                            analyticsManager.trackAlertOnBoardingPurchase(sku.productId, sku.currency, sku.priceValue.doubleValue(), SkuNames.periodKey(sku), true, error.describe());
                        }
                    }
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                // Stream errors, unlike failed results, show no toast; the failure is tracked only
                // if a SKU had already been captured.
                timber.log.Timber.e(throwable, "Failed to finish purchase");
                SkuDetails sku = sku$inlined.element;
                if (sku != null) {
                    analyticsManager.trackAlertOnBoardingPurchase(sku.productId, sku.currency, sku.priceValue.doubleValue(), SkuNames.periodKey(sku), true, throwable.getMessage());
                }
            }
        });

        this.subscriptions.add(o1);
    }

    @Override
    public void showDetails() {
        // Tracks onboarding finished with purchased false and ignores the values; when the stream
        // ends, normally or with an error, quit tracking is switched off and the billing processor
        // is disposed. This subscription is not kept in subscriptions.
        this.finishedOnboarding(false).subscribe(NoOpSkuAction.INSTANCE, new rx.functions.Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                CameraCreator.this.trackingEnabled = false;
                CameraCreator.this.billingController.disposeProcessor();
            }
        }, new rx.functions.Action0() {
            @Override
            public final void call() {
                CameraCreator.this.trackingEnabled = false;
                CameraCreator.this.billingController.disposeProcessor();
            }
        });

        // Runs right after subscribing, without waiting for the stream: marks the onboarding as
        // seen and closes the screen.
        this.preferences.setUserSeenMotionDetectionOnboarding(true);
        this.navigationController.get().finish();
    }

    /**
     * Reached after a successful purchase. Reads this camera's settings and the full settings list
     * together on the io scheduler, then handles the pair on the main thread, where the dialog is
     * shown.
     */
    private final void loadCameraSettings() {
        rx.Subscription o1 = this.cameraSettingsDataManager.getCameraSettings(this.cameraId).zipWith(this.cameraSettingsDataManager.getAllCameraSettings(), SettingsListPairer.INSTANCE).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                call((kotlin.Pair) value);
            }

            public final void call(kotlin.Pair<CameraSettings, ? extends List<CameraSettings>> pair) {
                CameraSettings settings = pair.component1();
                List<CameraSettings> listSettings = pair.component2();
                if (settings == null) {
                    // Nothing stored for this camera: fall back to the last stored entry that has motion alerts set
                    ListIterator<CameraSettings> iterator = listSettings.listIterator(listSettings.size());
                    while (iterator.hasPrevious()) {
                        CameraSettings candidate = iterator.previous();
                        if (candidate.getMotionAlertsSetting() != null) {
                            settings = candidate;
                            break;
                        }
                    }
                }

                // With no usable motion-alert settings, alert setup opens with a null builder;
                // otherwise the user chooses between reusing the earlier settings and entering new
                // ones.
                MotionAlertsSettings alertSettings = settings != null ? settings.getMotionAlertsSetting() : null;
                if (alertSettings == null) {
                    CameraCreator.this.saveAlertSetup(null);
                } else {
                    View rootView = CameraCreator.this.getRootView();
                    Context context = rootView.getContext();
                    // Copied to final locals so the dialog callbacks can capture them; the entry
                    // may belong to another camera when it came from the fallback search.
                    final CameraSettings previousSettings = settings;
                    final MotionAlertsSettings previousAlertSettings = alertSettings;
                    // The callback passed after the OK label reuses the earlier settings through
                    // fetchAndApplySettings; the one after the add-new-details label opens setup
                    // with a null builder.
                    AlertDialogs.showDialogWithDefaults$default(context, R.string.setup_camera_motion_alerts_welcome_back, Integer.valueOf(R.string.setup_camera_motion_alerts_prior_settings_alert), Integer.valueOf(android.R.string.ok), new kotlin.jvm.functions.Function1() {
                        @Override
                        public Object invoke(Object receiver) {
                            invoke((Dialog) receiver);
                            return kotlin.Unit.INSTANCE;
                        }

                        public final void invoke(Dialog receiver) {
                            CameraCreator.this.fetchAndApplySettings(previousSettings, previousAlertSettings);
                        }
                    }, null, null, Integer.valueOf(R.string.setup_camera_motion_alerts_add_new_details), new kotlin.jvm.functions.Function1() {
                        @Override
                        public Object invoke(Object receiver) {
                            invoke((Dialog) receiver);
                            return kotlin.Unit.INSTANCE;
                        }

                        public final void invoke(Dialog receiver) {
                            CameraCreator.this.saveAlertSetup(null);
                        }
                    }, null, null, null, 3680, null);
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                // Any failure while loading settings still moves on to alert setup, with no
                // builder.
                timber.log.Timber.e(throwable, "Could not get Camera Settings");
                CameraCreator.this.saveAlertSetup(null);
            }
        });

        this.subscriptions.add(o1);
    }

    /**
     * Looks up the discovered camera for this camera id and turns the earlier settings into a
     * builder for it. No subscribeOn or observeOn is set here, so threads follow the camera
     * source. A failure falls back to setup with a null builder.
     */
    private final void fetchAndApplySettings(final CameraSettings cameraSettings, final MotionAlertsSettings alertSettings) {
        rx.Subscription o1 = CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithDefaults(this.cameraDataManager, this.cameraId, false, 2, null).map(new rx.functions.Func1() {
            @Override
            public Object call(Object value) {
                return call((DiscoveredCamera) value);
            }

            public final AlertSetupBuilder call(DiscoveredCamera camera) {
                return CameraCreator.this.buildAlertSetup(camera, cameraSettings, alertSettings);
            }
        }).subscribe(new rx.functions.Action1<AlertSetupBuilder>() {
            @Override
            public final void call(AlertSetupBuilder setup) {
                CameraCreator.this.saveAlertSetup(setup);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                timber.log.Timber.e(throwable, "Could not get Camera");
                CameraCreator.this.saveAlertSetup(null);
            }
        });

        this.subscriptions.add(o1);
    }

    /**
     * Builds a prefilled setup from earlier settings. Email is switched on with the stored address
     * whatever the stored email state, and push follows the stored flag. Sensitivity comes from
     * getMotionSensitivityEquivalenceByManufacturer, given the current camera, the stored value,
     * and the source settings' manufacturer and version.
     */
    private final AlertSetupBuilder buildAlertSetup(DiscoveredCamera camera, CameraSettings settings, MotionAlertsSettings alertSettings) {
        AlertSetupBuilder setup = new AlertSetupBuilder();

        setup.setUsingPreviousSettings(true);
        setup.setEmailEnabled(true);
        setup.setEmailAddress(alertSettings.getEmailAddress());
        setup.setPushEnabled(alertSettings.isPushEnabled());
        setup.setSeekBarMotionSensitivity(DiscoveredCameraKt.getMotionSensitivityEquivalenceByManufacturer(camera, alertSettings.getMotionSensitivity(), settings.getCameraManufacturer(), settings.getCameraVersion()));
        return setup;
    }

    /**
     * Every exit of the settings flow ends here: alert setup opens for this camera with the
     * builder or null, and only then is finishOk called on the same navigator.
     */
    private final void saveAlertSetup(AlertSetupBuilder setupBuilder) {
        Navigator navigator = this.navigationController.get();
        navigator.openAlertSetup(this.cameraId, setupBuilder);
        navigator.finishOk();
    }

    /**
     * Returns the shared SKU stream with a side effect that tracks onboarding finished, passing
     * purchased through and false for the other flag. Nothing is tracked until a caller
     * subscribes, and a null SKU is skipped.
     */
    private final rx.Observable<SkuDetails> finishedOnboarding(final boolean purchased) {
        rx.Observable<SkuDetails> observable = this.getBasicAlertSkuObservable().doOnNext(new rx.functions.Action1<SkuDetails>() {
            @Override
            public final void call(SkuDetails it) {
                timber.log.Timber.v("OnBoarding Finished Track " + it);
                if (it != null) {
                    analyticsManager.trackAlertOnBoardingFinished(it.productId, it.currency, String.valueOf(it.priceValue.doubleValue()), SkuNames.periodKey(it), false, purchased);
                }
            }
        });

        return observable;
    }

    /**
     * The first read of the lazy delegate builds the SKU Observable, and later calls return the
     * same instance.
     */
    private final rx.Observable<SkuDetails> getBasicAlertSkuObservable() {
        return (rx.Observable<SkuDetails>) this.basicAlertSkuObservable$delegate.getValue();
    }
}
