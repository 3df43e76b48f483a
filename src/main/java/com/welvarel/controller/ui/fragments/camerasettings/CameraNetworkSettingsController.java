/*
 * Drives a camera's network settings screen, showing internal and external address, port,
 * streaming port and HTTPS port, with buttons to test external ports or start external setup. The
 * constructor creates 16 view delegates and a lazy, shared camera stream. onAttach subscribes
 * populateFields to that stream and wires the click listeners, and onDetach clears the
 * subscriptions collected in the composite. The port check and the setup flow each take one camera
 * from the same shared stream, do their work on the io scheduler and report back on the main
 * thread, where every view is touched.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterknifeKt;

import com.google.android.material.snackbar.Snackbar;
import com.welvarel.controller.R;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.DiscoveredCameraKt;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;

import app.camera.action.CameraActionDescriptor;
import app.camera.action.CameraActionType;
import app.camera.action.HookRegistry;
import app.progress.AlertDialogs;
import app.progress.ProgressDialogs;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;
import com.welvarel.controller.ui.activities.camerasettings.FragmentNavigator;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;

import java.util.Set;

public final class CameraNetworkSettingsController extends ViewPresenter {
    /**
     * Property metadata handed to each view delegate; the getters index it by fixed slot.
     */
    static final kotlin.reflect.KProperty[] $$delegatedProperties;
    /**
     * Camera id passed to observeCamera when the lazy stream is first built.
     */
    private final String cameraId;
    /**
     * Holds the shared camera stream; the factory in the constructor runs at most once, on the
     * first getCameraObservable call.
     */
    private final kotlin.Lazy cameraObservable$delegate;
    /**
     * Navigator asked to show a fragment class when the internal or external frame is tapped.
     */
    private final FragmentNavigator controllerCallbacks;
    private final CameraSetupNextCallback cameraSetupNextCallback;
    private final kotlin.properties.ReadOnlyProperty extHttpsPortFrame$delegate;
    private final kotlin.properties.ReadOnlyProperty extHttpsPortTextView$delegate;
    private final kotlin.properties.ReadOnlyProperty extIpTextView$delegate;
    private final kotlin.properties.ReadOnlyProperty extPortTextView$delegate;
    private final kotlin.properties.ReadOnlyProperty extStreamingPortFrame$delegate;
    private final kotlin.properties.ReadOnlyProperty extStreamingPortTextView$delegate;
    private final kotlin.properties.ReadOnlyProperty externalFrame$delegate;
    private final kotlin.properties.ReadOnlyProperty externalSetupButton$delegate;
    private final kotlin.properties.ReadOnlyProperty externalTestButton$delegate;
    /**
     * Source of the CAMERA_SET_UP_EXTERNAL descriptor, read by populateFields to decide on the
     * setup button and by observeExternalSetup to run it.
     */
    private final HookRegistry hookManager;
    private final kotlin.properties.ReadOnlyProperty intHttpsPortFrame$delegate;
    private final kotlin.properties.ReadOnlyProperty intHttpsPortTextView$delegate;
    private final kotlin.properties.ReadOnlyProperty intIpTextView$delegate;
    private final kotlin.properties.ReadOnlyProperty intPortTextView$delegate;
    private final kotlin.properties.ReadOnlyProperty intStreamingPortFrame$delegate;
    private final kotlin.properties.ReadOnlyProperty intStreamingPortTextView$delegate;
    private final kotlin.properties.ReadOnlyProperty internalFrame$delegate;
    /**
     * Performs the external port test in checkExternalPorts.
     */
    private final OwlrServiceManager serviceManager;
    /**
     * Collects the port-check and setup subscriptions so onDetach can cancel them together.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions;
    private final ToolbarController toolbarController;

    static {
        // Slots follow the getters' indices: 0 is intIpTextView, 15 is externalSetupButton. Each
        // getter passes its slot to its delegate, so reordering entries here without changing the
        // getter indices hands a delegate the wrong property.
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[16];
        kotlin.jvm.internal.PropertyReference1Impl property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "intIpTextView",
                "getIntIpTextView()Landroid/widget/TextView;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[0] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "intPortTextView",
                "getIntPortTextView()Landroid/widget/TextView;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[1] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "intStreamingPortFrame",
                "getIntStreamingPortFrame()Landroid/view/View;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[2] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "intHttpsPortTextView",
                "getIntHttpsPortTextView()Landroid/widget/TextView;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[3] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "intHttpsPortFrame",
                "getIntHttpsPortFrame()Landroid/view/View;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[4] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "intStreamingPortTextView",
                "getIntStreamingPortTextView()Landroid/widget/TextView;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[5] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "extIpTextView",
                "getExtIpTextView()Landroid/widget/TextView;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[6] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "extPortTextView",
                "getExtPortTextView()Landroid/widget/TextView;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[7] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "extStreamingPortFrame",
                "getExtStreamingPortFrame()Landroid/view/View;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[8] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "extStreamingPortTextView",
                "getExtStreamingPortTextView()Landroid/widget/TextView;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[9] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "extHttpsPortFrame",
                "getExtHttpsPortFrame()Landroid/view/View;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[10] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "extHttpsPortTextView",
                "getExtHttpsPortTextView()Landroid/widget/TextView;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[11] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "internalFrame",
                "getInternalFrame()Landroid/view/View;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[12] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "externalFrame",
                "getExternalFrame()Landroid/view/View;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[13] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "externalTestButton",
                "getExternalTestButton()Landroid/widget/Button;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[14] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CameraNetworkSettingsController.class), "externalSetupButton",
                "getExternalSetupButton()Landroid/widget/Button;");
        kotlin.jvm.internal.Reflection.property1(property);
        properties[15] = property;
        $$delegatedProperties = properties;
    }

    /**
     * Stores the collaborators and creates one view delegate per view id; no view is read here,
     * only later through the getters.
     */
    public CameraNetworkSettingsController(String discoveredCameraId, HookRegistry hookManager, ToolbarController toolbarController, OwlrServiceManager owlrServiceManager, CameraSetupNextCallback cameraSetupNextCallback, FragmentNavigator controllerCallbacks, final CameraServiceManager cameraDataManager) {
        this.cameraId = discoveredCameraId;
        this.hookManager = hookManager;
        this.toolbarController = toolbarController;
        this.serviceManager = owlrServiceManager;
        this.cameraSetupNextCallback = cameraSetupNextCallback;
        this.controllerCallbacks = controllerCallbacks;
        // Each delegate is tied to one layout id. The getter's cast decides the expected type, so
        // a layout change of view type fails at the first getter call.
        this.intIpTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_ip_host_text);
        this.intPortTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_port_text);
        this.intStreamingPortFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_streaming_port_frame);
        this.intHttpsPortTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_https_port_text);
        this.intHttpsPortFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_https_port_frame);
        this.intStreamingPortTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_streaming_port_text);
        this.extIpTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_ip_host_external_text);
        this.extPortTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_port_external_text);
        this.extStreamingPortFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_external_streaming_port_frame);
        this.extStreamingPortTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_streaming_port_external_text);
        this.extHttpsPortFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_external_https_port_frame);
        this.extHttpsPortTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_https_port_external_text);
        this.internalFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_internal_frame);
        this.externalFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_external_frame);
        this.externalTestButton$delegate = ButterknifeKt.findView(this, R.id.camera_settings_external_test_button);
        this.externalSetupButton$delegate = ButterknifeKt.findView(this, R.id.camera_settings_external_setup_button);
        // One composite for the controller's lifetime; clear() in onDetach leaves it usable for
        // the next onAttach.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // Lazily created camera stream, loaded on the io scheduler and shared between subscribers
        final class CameraObservableFactory extends kotlin.jvm.internal.Lambda<rx.Observable<DiscoveredCamera>>
                implements kotlin.jvm.functions.Function0<rx.Observable<DiscoveredCamera>> {
            @Override
            public final rx.Observable<DiscoveredCamera> invoke() {
                // replay(1).refCount() lets all current subscribers share one observeCamera
                // subscription and hands the latest camera to a late subscriber, such as the
                // take(1) in checkExternalPorts. It loads on the io thread. When the subscriber
                // count falls to zero the upstream is unsubscribed, and the next subscriber
                // connects again.
                return cameraDataManager.observeCamera(CameraNetworkSettingsController.this.cameraId, true).subscribeOn(rx.schedulers.Schedulers.io()).replay(1).refCount();
            }

            CameraObservableFactory() {
                super(0);
            }
        }
        // kotlin lazy in its default synchronized mode, so concurrent first calls still build only
        // one stream and every caller gets the same instance.
        this.cameraObservable$delegate = kotlin.LazyKt.lazy(new CameraObservableFactory());
    }

    /**
     * Every getter follows this pattern: read the delegate with its matching $$delegatedProperties
     * slot and cast to the expected view type.
     */
    private final TextView getIntIpTextView() {
        return (TextView) this.intIpTextView$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final TextView getIntPortTextView() {
        return (TextView) this.intPortTextView$delegate.getValue(this, $$delegatedProperties[1]);
    }

    private final View getIntStreamingPortFrame() {
        return (View) this.intStreamingPortFrame$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final TextView getIntHttpsPortTextView() {
        return (TextView) this.intHttpsPortTextView$delegate.getValue(this, $$delegatedProperties[3]);
    }

    private final View getIntHttpsPortFrame() {
        return (View) this.intHttpsPortFrame$delegate.getValue(this, $$delegatedProperties[4]);
    }

    private final TextView getIntStreamingPortTextView() {
        return (TextView) this.intStreamingPortTextView$delegate.getValue(this, $$delegatedProperties[5]);
    }

    private final TextView getExtIpTextView() {
        return (TextView) this.extIpTextView$delegate.getValue(this, $$delegatedProperties[6]);
    }

    private final TextView getExtPortTextView() {
        return (TextView) this.extPortTextView$delegate.getValue(this, $$delegatedProperties[7]);
    }

    private final View getExtStreamingPortFrame() {
        return (View) this.extStreamingPortFrame$delegate.getValue(this, $$delegatedProperties[8]);
    }

    private final TextView getExtStreamingPortTextView() {
        return (TextView) this.extStreamingPortTextView$delegate.getValue(this, $$delegatedProperties[9]);
    }

    private final View getExtHttpsPortFrame() {
        return (View) this.extHttpsPortFrame$delegate.getValue(this, $$delegatedProperties[10]);
    }

    private final TextView getExtHttpsPortTextView() {
        return (TextView) this.extHttpsPortTextView$delegate.getValue(this, $$delegatedProperties[11]);
    }

    private final View getInternalFrame() {
        return (View) this.internalFrame$delegate.getValue(this, $$delegatedProperties[12]);
    }

    private final View getExternalFrame() {
        return (View) this.externalFrame$delegate.getValue(this, $$delegatedProperties[13]);
    }

    private final Button getExternalTestButton() {
        return (Button) this.externalTestButton$delegate.getValue(this, $$delegatedProperties[14]);
    }

    private final Button getExternalSetupButton() {
        return (Button) this.externalSetupButton$delegate.getValue(this, $$delegatedProperties[15]);
    }

    /**
     * Static bridge to the private checkExternalPorts; a call starts a new port check exactly as
     * the test button does.
     */
    static final void runExternalPortCheck(CameraNetworkSettingsController controller) {
        controller.checkExternalPorts();
    }

    /**
     * Static bridge exposing the private navigator to code that holds only a controller reference.
     */
    static final FragmentNavigator getControllerCallbacks(CameraNetworkSettingsController controller) {
        return controller.controllerCallbacks;
    }

    /**
     * First call builds the stream through the lazy factory; later calls return that same
     * instance.
     */
    private final rx.Observable<DiscoveredCamera> getCameraObservable() {
        return (rx.Observable) this.cameraObservable$delegate.getValue();
    }

    /**
     * Sets the toolbar title, subscribes populateFields to the camera stream and installs the four
     * click listeners. The stream subscription goes into the composite so onDetach stops it.
     */
    @Override
    protected void onAttach() {
        this.toolbarController.setTitleRes(R.string.camera_settings_network_settings);
        // populateFields changes views, so each camera emission is moved to the main thread before
        // it runs. Every new emission runs it again.
        this.subscriptions.add(getCameraObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<DiscoveredCamera>() {
            @Override
            public final void call(DiscoveredCamera camera) {
                populateFields(camera);
            }
        }));
        // Tapping either frame only asks the navigator to show the matching fragment class; this
        // controller keeps no state about it.
        getInternalFrame().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                controllerCallbacks.showFragment(CameraSettingsHostFragment.class);
            }
        });
        getExternalFrame().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                controllerCallbacks.showFragment(ExternalHostFragment.class);
            }
        });
        // Each tap starts an independent port check; taps during a running check add another
        // subscription.
        getExternalTestButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                checkExternalPorts();
            }
        });
        // The setup button is reachable only after populateFields made it visible from a true
        // enabled check.
        getExternalSetupButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                observeExternalSetup();
            }
        });
    }

    @Override
    protected void onDetach() {
        // clear() unsubscribes everything added so far but keeps the composite open. unsubscribe()
        // would instead make any later add unsubscribe immediately and break re-attaching.
        this.subscriptions.clear();
    }

    /**
     * Fills the internal section when hasInternalConfigured holds, otherwise hides it, then does
     * the same for the external section. Optional streaming and HTTPS rows are shown only when
     * their lookup is non-null. The setup button is hidden in both external cases and is made
     * visible only by a true asynchronous enabled check.
     */
    private final void populateFields(DiscoveredCamera discoveredCamera) {
        if (DiscoveredCameraKt.hasInternalConfigured(discoveredCamera)) {
            getIntIpTextView().setText(discoveredCamera.getIpAddress());
            getIntPortTextView().setText(discoveredCamera.getPort());
            // findExternalRtspPort and findExternalHttpsPort are called with true for the internal
            // section and false for the external one. A null result leaves that row's frame
            // untouched.
            String internalRtspPort = discoveredCamera.findExternalRtspPort(true);
            if (internalRtspPort != null) {
                getIntStreamingPortTextView().setText(internalRtspPort);
                getIntStreamingPortFrame().setVisibility(View.VISIBLE);
            }
            String internalHttpsPort = discoveredCamera.findExternalHttpsPort(true);
            if (internalHttpsPort != null) {
                getIntHttpsPortTextView().setText(internalHttpsPort);
                getIntHttpsPortFrame().setVisibility(View.VISIBLE);
            }
        } else {
            getInternalFrame().setVisibility(View.GONE);
        }
        if (DiscoveredCameraKt.hasExternalConfigured(discoveredCamera)) {
            getExtIpTextView().setText(discoveredCamera.getIpAddressExternal());
            TextView extPortTextView = getExtPortTextView();
            // The port falls back to the internal port only when null: with portExternal null and
            // port "8080", the external port row shows 8080.
            String portExternal = discoveredCamera.getPortExternal();
            if (portExternal == null) {
                portExternal = discoveredCamera.getPort();
            }
            extPortTextView.setText(portExternal);
            String externalRtspPort = discoveredCamera.findExternalRtspPort(false);
            if (externalRtspPort != null) {
                getExtStreamingPortTextView().setText(externalRtspPort);
                getExtStreamingPortFrame().setVisibility(View.VISIBLE);
            }
            String externalHttpsPort = discoveredCamera.findExternalHttpsPort(false);
            if (externalHttpsPort != null) {
                getExtHttpsPortTextView().setText(externalHttpsPort);
                getExtHttpsPortFrame().setVisibility(View.VISIBLE);
            }
            // With external access already configured, the setup button stays hidden whatever the
            // hooks report.
            getExternalSetupButton().setVisibility(View.GONE);
        } else {
            getExternalFrame().setVisibility(View.GONE);
            getExternalSetupButton().setVisibility(View.GONE);
            // Only offer external setup when hooks provide steps for it
            this.hookManager.findEntry(CameraActionType.CAMERA_SET_UP_EXTERNAL).checkEnabled(discoveredCamera).onErrorReturn(CameraNetworkSettingsController$populateFields$3.INSTANCE).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Boolean>() {
                @Override
                public final void call(Boolean haveSteps) {
                    // Unboxes the Boolean: a true value shows the button, and false leaves it
                    // hidden from the line above.
                    if (haveSteps) {
                        getExternalSetupButton().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Takes one camera from the shared stream and asks the service manager to test its external
     * ports, with a progress dialog while waiting. A successful result shows a long snackbar when
     * the view still exists. An unsuccessful result or any error shows the same failure dialog
     * with OK, retry and edit buttons.
     */
    private final void checkExternalPorts() {
        // take(1) makes each call test once, even though the camera stream keeps emitting; without
        // it every new camera emission would start another test. The work runs on io and the
        // result is delivered on the main thread.
        rx.Observable portCheckObservable = getCameraObservable().take(1).flatMap(new rx.functions.Func1() {
            @Override
            public Object call(Object o) {
                return call((DiscoveredCamera) o);
            }

            public final rx.Observable call(DiscoveredCamera camera) {
                Set<Integer> externalPortsToTest = camera.getExternalPortsToTest();
                OwlrServiceManager manager = serviceManager;
                String cameraVersion = camera.getCameraVersion();
                // A null version or a null external address is replaced by an empty string, so the
                // service call is still made rather than failing here.
                String version = cameraVersion == null ? "" : cameraVersion;
                String ipAddressExternal = camera.getIpAddressExternal();
                // The port set is converted to an int array in the set's iteration order.
                return manager.testExternalPorts(version, ipAddressExternal == null ? "" : ipAddressExternal,
                        kotlin.collections.CollectionsKt.toIntArray(externalPortsToTest));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // The check is wrapped with a progress dialog titled by the checking string; nothing runs
        // until the subscribe that follows, because the camera stream is only connected on
        // subscription.
        rx.Subscription subscription = ProgressDialogs.liftProgressDialog(portCheckObservable, getView(),
                Integer.valueOf(R.string.camera_settings_external_port_checking_progress_dialog_title),
                0L, false).subscribe(new rx.functions.Action1<OwlrServiceManager.PortCheckResult>() {
            @Override
            public final void call(OwlrServiceManager.PortCheckResult result) {
                // A completed call with an unsuccessful result is handled like an error. The user
                // can retry through ExternalPortCheckAction or edit through
                // ShowExternalHostAction.
                if (!result.isSuccessful()) {
                    CameraNetworkSettingsController controller = CameraNetworkSettingsController.this;
                    View view = controller.getView();
                    // The failure dialog needs a Context, so a missing view throws
                    // NullPointerException. The success path below skips the snackbar when the
                    // view is gone.
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    Context context = view.getContext();
                    AlertDialogs.showDialogWithDefaults$default(context,
                            R.string.camera_settings_external_port_checking_failed_dialog_title,
                            Integer.valueOf(R.string.camera_settings_external_port_checking_failed_dialog_message),
                            Integer.valueOf(android.R.string.ok), null,
                            Integer.valueOf(R.string.camera_settings_external_port_checking_failed_dialog_retry_button),
                            new ExternalPortCheckAction(controller),
                            Integer.valueOf(R.string.camera_settings_external_port_checking_failed_dialog_edit_button),
                            new ShowExternalHostAction(controller), null, null, null, 3600, null);
                } else {
                    // The success snackbar is optional: with no view, the result is dropped
                    // silently.
                    View view = CameraNetworkSettingsController.this.getView();
                    if (view != null) {
                        Snackbar.make(view, R.string.camera_settings_external_test_success_snackbar, Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public final void call(Throwable error) {
                // Errors from the camera stream, the service call or the progress wrapper all land
                // here and show the same failure dialog as an unsuccessful result.
                CameraNetworkSettingsController controller = CameraNetworkSettingsController.this;
                View view = controller.getView();
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                Context context = view.getContext();
                AlertDialogs.showDialogWithDefaults$default(context,
                        R.string.camera_settings_external_port_checking_failed_dialog_title,
                        Integer.valueOf(R.string.camera_settings_external_port_checking_failed_dialog_message),
                        Integer.valueOf(android.R.string.ok), null,
                        Integer.valueOf(R.string.camera_settings_external_port_checking_failed_dialog_retry_button),
                        new ExternalPortCheckAction(controller),
                        Integer.valueOf(R.string.camera_settings_external_port_checking_failed_dialog_edit_button),
                        new ShowExternalHostAction(controller), null, null, null, 3600, null);
            }
        });
        // Held in the composite so onDetach cancels a check still in flight.
        this.subscriptions.add(subscription);
    }

    /**
     * Takes one camera, runs the CAMERA_SET_UP_EXTERNAL enabled check and, when it passes, starts
     * the descriptor's screen class as an activity. Otherwise it logs a warning. Errors are only
     * logged by observeExternalSetup$2.
     */
    private final void observeExternalSetup() {
        // The same descriptor supplies both the enabled check and the screen class, so the
        // activity started always belongs to the check that passed.
        final CameraActionDescriptor findEntry = this.hookManager.findEntry(CameraActionType.CAMERA_SET_UP_EXTERNAL);
        // flatMapSingle with triggerObservable$1 turns the single camera into a (camera, enabled)
        // pair. The check runs on io, and the handler runs on the main thread because it starts an
        // activity.
        rx.Subscription subscribe = getCameraObservable().take(1).flatMapSingle(new CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1(findEntry)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                call((kotlin.Pair) o);
            }

            public final void call(kotlin.Pair<DiscoveredCamera, Boolean> cameraAndTrigger) {
                DiscoveredCamera camera = cameraAndTrigger.component1();
                Boolean trigger = cameraAndTrigger.component2();
                // After the trigger call, the handler returns without logging the warning below.
                if (trigger) {
                    // Starts the descriptor's screen class with the view's context and an intent
                    // that carries no extras.
                    getView().getContext().startActivity(new android.content.Intent(getView().getContext(), findEntry.getScreenClass()));
                    return;
                }
                timber.log.Timber.w("No hooks registered for " + CameraActionType.CAMERA_SET_UP_EXTERNAL
                        + ", should not have triggered this");
            }
        }, CameraNetworkSettingsController$observeExternalSetup$2.INSTANCE);
        // The setup subscription joins the composite so onDetach cancels a pending check.
        if (subscribe != null) {
            this.subscriptions.add(subscribe);
        }
    }
}
