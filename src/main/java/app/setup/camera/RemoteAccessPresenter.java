/*
 * Drives the camera-setup step where the user chooses whether the camera can be reached from
 * outside the local network. On attach it shows the current Wi-Fi SSID in the prompt text, enables
 * the two choice buttons once the discovered-camera stream completes, and wires their clicks.
 * Allowing access first asks the hook registry for a dedicated external-setup screen. Without one,
 * it probes ports through the script player, and when ports are found it opens a dialog where the
 * user keeps or edits them. Either choice ends by saving the UPnP flag and ports for the camera id
 * and moving to the next step, and all Rx work goes into one composite subscription that detach
 * clears.
 */
package app.setup.camera;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterknifeKt;

import com.google.android.material.textfield.TextInputLayout;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;

import java.util.Objects;

import app.res.StringUtils;
import app.analytics.AnalyticsTracker;
import app.camera.action.CameraActionDescriptor;
import app.camera.action.CameraActionType;
import app.camera.action.HookRegistry;
import app.discovery.NetworkStateManager;
import b.g.o0.events.TextViewEditorActionObservables;
import app.navigation.ToolbarController;
import app.progress.AlertDialogs;
import app.progress.KeyboardUtils;
import app.progress.ProgressDialogs;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * getDiscoveredCamera, getRootView and getString are used unqualified below and come from the
 * superclass chain. The constructor hands that superclass the first manager and the id callbacks.
 */
public final class RemoteAccessPresenter extends CameraListenerBase {

    /**
     * Property descriptors for the three view delegates. The getters at the end pass index 0, 1
     * and 2, so this order must stay remoteTextView, remoteAccessButton, noAccessButton.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RemoteAccessPresenter.class), "remoteTextView",
                    "getRemoteTextView()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RemoteAccessPresenter.class), "remoteAccessButton",
                    "getRemoteAccessButton()Landroid/widget/Button;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RemoteAccessPresenter.class), "noAccessButton",
                    "getNoAccessButton()Landroid/widget/Button;"))
    };

    /**
     * Supplies the camera id that both save paths require; a null id makes them throw.
     */
    private final CameraIdCallbacks cameraIdCallbacks;
    private final CameraSetupNextCallback setupCallback;
    private final NetworkStateManager networkStateManager;
    private final ToolbarController toolbarController;
    private final CameraScriptPlayer cameraScriptPlayer;
    /**
     * Used only to persist the remote-access choice (UPnP flag and ports). The manager given to
     * the superclass is a separate constructor argument.
     */
    private final CameraServiceManager discoveredCameraDataManager;
    private final AnalyticsTracker analyticsManager;
    /**
     * Queried on each Allow click for the CAMERA_SET_UP_EXTERNAL action, to decide whether a
     * dedicated screen replaces the built-in port flow.
     */
    private final HookRegistry hookManager;

    /**
     * Each view is resolved by id through its delegate when its getter is called, so the getters
     * only work once the presenter's views exist.
     */
    private final ReadOnlyProperty remoteTextView$delegate = ButterknifeKt.findView(this, R.id.setup_camera_remote_access_text);

    private final ReadOnlyProperty remoteAccessButton$delegate = ButterknifeKt.findView(this, R.id.setup_camera_remote_allow_access_button);

    private final ReadOnlyProperty noAccessButton$delegate = ButterknifeKt.findView(this, R.id.setup_camera_remote_no_access_button);

    /**
     * Owns every Rx subscription made here, including the editor-action streams of the port
     * dialog.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public RemoteAccessPresenter(CameraServiceManager cameraDataManager,
                                 CameraIdCallbacks cameraIdCallbacks,
                                 CameraSetupNextCallback callback,
                                 NetworkStateManager networkStateManager,
                                 ToolbarController toolbarController,
                                 CameraScriptPlayer cameraScriptPlayer,
                                 CameraServiceManager discoveredCameraDataManager,
                                 AnalyticsTracker analyticsManager,
                                 HookRegistry hookManager) {
        super(cameraDataManager, cameraIdCallbacks);
        this.cameraIdCallbacks = cameraIdCallbacks;
        this.setupCallback = callback;
        this.networkStateManager = networkStateManager;
        this.toolbarController = toolbarController;
        this.cameraScriptPlayer = cameraScriptPlayer;
        this.discoveredCameraDataManager = discoveredCameraDataManager;
        this.analyticsManager = analyticsManager;
        this.hookManager = hookManager;
    }

    @Override
    protected void onAttach() {
        toolbarController.setTitleRes(R.string.setup_camera_remote_title);

        // distinctUntilChanged skips repeated equal states, so the text is only rewritten on a
        // real change. Updates are observed on the main thread because they touch views.
        subscriptions.add(networkStateManager
                .observeNetworkState()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkState -> {
                    // Only a Wi-Fi connection carries an SSID. Any other state formats the same
                    // message with an empty string.
                    if (networkState instanceof NetworkState.Connected.Wifi) {
                        getRemoteTextView().setText(getString(R.string.setup_camera_remote_external_text_format, ((NetworkState.Connected.Wifi) networkState).getSsid()));
                    } else {
                        getRemoteTextView().setText(getString(R.string.setup_camera_remote_external_text_format, ""));
                    }
                }));

        // Items and errors have empty handlers. Only completion of the camera stream enables the
        // two choice buttons.
        Subscription subscription = getDiscoveredCamera()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(discoveredCamera -> {
                }, t -> {
                }, () -> {
                    getRemoteAccessButton().setEnabled(true);
                    getNoAccessButton().setEnabled(true);
                });
        subscriptions.add(subscription);

        // setOnClickListener replaces any earlier listener, so a repeated attach does not stack
        // click handlers.
        getRemoteAccessButton().setOnClickListener(v -> {
            startRemoteAccessSetup();
        });

        getNoAccessButton().setOnClickListener(v -> {
            disableUpnp();
        });
    }

    @Override
    protected void onDetach() {
        // clear() unsubscribes everything but keeps the composite usable, so a later onAttach can
        // add new subscriptions to it.
        subscriptions.clear();
    }

    /**
     * Pairs each discovered camera with the external-setup descriptor when that hook reports
     * enabled for it, or with null otherwise. The lookup and check run on io, and the result is
     * handled on the main thread while a progress dialog covers the root view.
     */
    private void startRemoteAccessSetup() {
        Observable<Pair<DiscoveredCamera, CameraActionDescriptor>> cameraWithHook = getDiscoveredCamera().flatMapSingle(new Func1<DiscoveredCamera, Single<Pair<DiscoveredCamera, CameraActionDescriptor>>>() {
            @Override
            public Single<Pair<DiscoveredCamera, CameraActionDescriptor>> call(DiscoveredCamera camera) {
                CameraActionDescriptor hookEnable = hookManager.findEntry(CameraActionType.CAMERA_SET_UP_EXTERNAL);
                // checkEnabled yields a Boolean per camera. true keeps the descriptor in the pair,
                // and false stores null so callPair takes the built-in path.
                return hookEnable.checkEnabled(camera).map(trigger -> toCameraPair(trigger, camera, hookEnable));
            }

            private Pair<DiscoveredCamera, CameraActionDescriptor> toCameraPair(Boolean trigger, DiscoveredCamera camera, CameraActionDescriptor hookEnable) {
                return trigger ? new Pair<>(camera, hookEnable) : new Pair<>(camera, null);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Mask 2 keeps the default for the message argument
        Subscription subscription = ProgressDialogs.liftProgressDialog$default(cameraWithHook, getRootView(), null, 0L, false, 2, null)
                .subscribe(this::callPair, throwable -> Timber.e(throwable, "Unable to start remote access setup"));

        subscriptions.add(subscription);
    }

    /**
     * A non-null descriptor means the hook takes over: its screen class is launched from the root
     * view's context and the built-in flow stops here. A null descriptor falls back to probing
     * ports.
     */
    private void callPair(Pair<DiscoveredCamera, CameraActionDescriptor> pair) {
        DiscoveredCamera camera = pair.getFirst();
        CameraActionDescriptor hookEnable = pair.getSecond();
        if (hookEnable != null) {
            getRootView().getContext().startActivity(new android.content.Intent(getRootView().getContext(), hookEnable.getScreenClass()));
        } else {
            checkExternalPorts(camera);
        }
    }

    /**
     * Asks the script player for port suggestions. If any port is reported, the user confirms them
     * in a dialog. Otherwise the choice is tracked with flags true, false, false and UPnP is
     * enabled with all ports null.
     */
    private void checkExternalPorts(DiscoveredCamera d) {
        Subscription subscription = cameraScriptPlayer
                .findPorts(d)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ports -> {
                    if (ports.hasAnyPort()) {
                        showPortDialog(d, ports);
                    } else {
                        analyticsManager.trackSetupCameraExternalAccess(
                                d.getCameraManufacturer(),
                                d.getCameraModel(),
                                d.getCameraVersion(),
                                d.getPortRtsp() != null,
                                true,
                                false,
                                false);
                        saveCustomPorts(null, null, null);
                    }
                }, throwable -> Timber.e(throwable, "Unable to find external ports"));
        subscriptions.add(subscription);
    }

    /**
     * Each suggested port sits in a mutable holder so the setters and the text watcher can update
     * it, and the Change callback reads the final value at click time rather than the initial
     * suggestion.
     */
    private void showPortDialog(final DiscoveredCamera d, CameraScriptPlayer.PortsResult ports) {
        final Ref.ObjectRef<String> newPort = new Ref.ObjectRef<>();
        newPort.element = ports.getNewPort();

        final Ref.ObjectRef<String> newHttpsPort = new Ref.ObjectRef<>();
        // HTTPS and RTSP suggestions are kept only when the camera already has a non-blank port of
        // that kind. A null holder means that field stays hidden and is neither validated nor
        // saved. Example: portHttps "443" with portRtsp null gives an HTTPS suggestion and a null
        // RTSP holder.
        newHttpsPort.element = (d.getPortHttps() != null && !StringsKt.isBlank(d.getPortHttps())) ? ports.getNewPortHttps() : null;

        final Ref.ObjectRef<String> newRtspPort = new Ref.ObjectRef<>();
        newRtspPort.element = (d.getPortRtsp() != null && !StringsKt.isBlank(d.getPortRtsp())) ? ports.getNewPortRtsp() : null;

        Function1<String, Unit> setHttpPort = it -> {
            newPort.element = it;
            return Unit.INSTANCE;
        };

        // The null guard keeps a hidden port kind from ever receiving a value, even if it is
        // invoked.
        Function1<String, Unit> setHttpsPortIfEnabled = it -> {
            if (newHttpsPort.element != null) {
                newHttpsPort.element = it;
            }
            return Unit.INSTANCE;
        };

        Function1<String, Unit> setRtspPortIfEnabled = it -> {
            if (newRtspPort.element != null) {
                newRtspPort.element = it;
            }
            return Unit.INSTANCE;
        };

        final Context context = Objects.requireNonNull(getRootView()).getContext();
        // Mask 1636 keeps the defaults for the arguments passed as null
        AlertDialog dialog = AlertDialogs.showDialogWithDefaults$default(
                context,
                R.string.setup_camera_remote_access_same_port_title,
                null,
                Integer.valueOf(R.string.setup_camera_remote_access_same_port_change),
                dialog1 -> {
                    // Change saves the edited ports. Its last analytics flag is true, while Keep
                    // sends false, which is the only difference between the two tracking calls.
                    analyticsManager.trackSetupCameraExternalAccess(
                            d.getCameraManufacturer(),
                            d.getCameraModel(),
                            d.getCameraVersion(),
                            d.getPortRtsp() != null,
                            true,
                            true,
                            true);
                    saveCustomPorts(newPort.element, newRtspPort.element, newHttpsPort.element);
                    return Unit.INSTANCE;
                },
                null,
                null,
                Integer.valueOf(R.string.setup_camera_remote_access_same_port_keep),
                dialog1 -> {
                    analyticsManager.trackSetupCameraExternalAccess(
                            d.getCameraManufacturer(),
                            d.getCameraModel(),
                            d.getCameraVersion(),
                            d.getPortRtsp() != null,
                            true,
                            true,
                            false);
                    // Keep enables UPnP but passes no custom port of any kind.
                    saveCustomPorts(null, null, null);
                    return Unit.INSTANCE;
                },
                null,
                null,
                Integer.valueOf(R.layout.include_change_port_dialog),
                1636,
                null);

        // Layout params are copied from the window before show and applied after it, so the shown
        // dialog spans the full width with content height.
        if (dialog != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window != null ? window.getAttributes() : null);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.show();
            window = dialog.getWindow();
            if (window != null) {
                window.setAttributes(layoutParams);
            }

            // These views come from the custom layout given to the dialog, and lookups after
            // show() find them in the dialog's content.
            EditText currentPortEdit = dialog.findViewById(R.id.setup_camera_remote_access_current_port_edit);
            TextInputLayout currentPortHttpsInput = dialog.findViewById(R.id.setup_camera_remote_access_current_port_https_input);
            EditText currentPortHttpsEdit = dialog.findViewById(R.id.setup_camera_remote_access_current_port_https_edit);
            TextInputLayout currentPortRtspInput = dialog.findViewById(R.id.setup_camera_remote_access_current_port_rtsp_input);
            EditText currentPortRtspEdit = dialog.findViewById(R.id.setup_camera_remote_access_current_port_rtsp_edit);
            TextInputLayout portInput = dialog.findViewById(R.id.setup_camera_remote_access_port_input);
            final EditText portEdit = dialog.findViewById(R.id.setup_camera_remote_access_port_edit);
            TextInputLayout portHttpsInput = dialog.findViewById(R.id.setup_camera_remote_access_port_https_input);
            final EditText portHttpsEdit = dialog.findViewById(R.id.setup_camera_remote_access_port_https_edit);
            TextInputLayout portRtspInput = dialog.findViewById(R.id.setup_camera_remote_access_port_rtsp_input);
            final EditText portRtspEdit = dialog.findViewById(R.id.setup_camera_remote_access_port_rtsp_edit);

            // The positive button is the Change action. The watcher disables it while any shown
            // field is invalid, so Change can only save a valid set.
            Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // One watcher is shared by every visible port field, so editing any of them re-checks
            // the whole set together.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //When one changes they always get validated

                    boolean hasRtsp = newRtspPort.element != null;
                    boolean hasHttps = newHttpsPort.element != null;

                    // Hidden fields are still read, but their values only count when the matching
                    // holder is non-null.
                    String port = getText(portEdit);
                    String rtspPort = getText(portRtspEdit);
                    String httpsPort = getText(portHttpsEdit);
                    boolean hasError = false;

                    // StringUtils.isValidPort decides what a valid port is. An empty field, read
                    // as "", goes through the same check.
                    if (!StringUtils.isValidPort(port)) {
                        portInput.setError(getString(R.string.address_error_not_valid_port));
                        hasError = true;
                    }

                    // An invalid HTTPS port is reported before duplication is checked. Equal HTTP
                    // and HTTPS values mark both fields. Example: HTTP 8080 and HTTPS 8080 both
                    // show the duplicate error, and Change is disabled.
                    if (hasHttps && !StringUtils.isValidPort(httpsPort)) {
                        portHttpsInput.setError(getString(R.string.address_error_not_valid_port));
                        hasError = true;
                    } else if (hasHttps && Intrinsics.areEqual(port, httpsPort)) {
                        portInput.setError(getString(R.string.address_error_duplicate_port));
                        portHttpsInput.setError(getString(R.string.address_error_duplicate_port));
                        hasError = true;
                    }

                    // RTSP is checked for validity, then against HTTP, then against HTTPS. Only
                    // the first problem found in this chain is marked.
                    if (hasRtsp && !StringUtils.isValidPort(rtspPort)) {
                        portRtspInput.setError(getString(R.string.address_error_not_valid_port));
                        hasError = true;
                    } else if (hasRtsp && Intrinsics.areEqual(port, rtspPort)) {
                        portInput.setError(getString(R.string.address_error_duplicate_port));
                        portRtspInput.setError(getString(R.string.address_error_duplicate_port));
                        hasError = true;
                    } else if (hasRtsp && hasHttps && Intrinsics.areEqual(rtspPort, httpsPort)) {
                        portRtspInput.setError(getString(R.string.address_error_duplicate_port));
                        portHttpsInput.setError(getString(R.string.address_error_duplicate_port));
                        hasError = true;
                    }

                    // Errors are cleared and values stored only when everything passes. After an
                    // invalid edit the holders keep the last fully valid set.
                    posButton.setEnabled(!hasError);
                    if (!hasError) {
                        portInput.setError(null);
                        portRtspInput.setError(null);
                        portHttpsInput.setError(null);
                        setHttpPort.invoke(port);
                        if (hasRtsp) {
                            setRtspPortIfEnabled.invoke(rtspPort);
                        }
                        if (hasHttps) {
                            setHttpsPortIfEnabled.invoke(httpsPort);
                        }
                    }
                }

                // Current text of the field, empty when it has none
                private String getText(EditText edit) {
                    Editable editable = edit.getEditableText();
                    return editable != null ? editable.toString() : "";
                }
            };

            // The current-port field shows the external port when one is known, else the local
            // one. The new-port field is filled before the watcher is attached, so this initial
            // text does not run validation.
            String oldPort = d.getPortExternal();
            currentPortEdit.setText(oldPort != null ? oldPort : d.getPort());
            portEdit.setText(newPort.element);
            portEdit.addTextChangedListener(textWatcher);

            // Pressing Done on the keyboard hides it. The subscription joins the composite so
            // detach releases it.
            Subscription portEditorActions = TextViewEditorActionObservables
                    .editorActions(portEdit, it -> it == EditorInfo.IME_ACTION_DONE)
                    .subscribe(v -> KeyboardUtils.hideKeyboard(portEdit));

            subscriptions.add(portEditorActions);

            // HTTPS fields are shown, filled and watched only when a suggestion exists. The RTSP
            // block below follows the same rule.
            String newHttpsPortValue = newHttpsPort.element;
            if (newHttpsPortValue != null) {
                currentPortHttpsInput.setVisibility(View.VISIBLE);
                String oldPortHttps = d.getPortHttpsExternal();
                currentPortHttpsEdit.setText(oldPortHttps != null ? oldPortHttps : d.getPortHttps());
                portHttpsInput.setVisibility(View.VISIBLE);
                portHttpsEdit.setText(newHttpsPortValue);
                portHttpsEdit.addTextChangedListener(textWatcher);

                Subscription portHttpsEditorActions = TextViewEditorActionObservables
                        .editorActions(portHttpsEdit, it -> it == EditorInfo.IME_ACTION_DONE)
                        .subscribe(v -> KeyboardUtils.hideKeyboard(portHttpsEdit));

                subscriptions.add(portHttpsEditorActions);
            }

            String newRtspPortValue = newRtspPort.element;
            if (newRtspPortValue != null) {
                currentPortRtspInput.setVisibility(View.VISIBLE);
                String oldPortRtsp = d.getPortRtspExternal();
                currentPortRtspEdit.setText(oldPortRtsp != null ? oldPortRtsp : d.getPortRtsp());
                portRtspInput.setVisibility(View.VISIBLE);
                portRtspEdit.setText(newRtspPortValue);
                portRtspEdit.addTextChangedListener(textWatcher);

                Subscription portRtspEditorActions = TextViewEditorActionObservables
                        .editorActions(portRtspEdit, it -> it == EditorInfo.IME_ACTION_DONE)
                        .subscribe(v -> KeyboardUtils.hideKeyboard(portRtspEdit));

                subscriptions.add(portRtspEditorActions);
            }
        }
    }

    /**
     * Persists UPnP as enabled with the given ports, where null means no custom port of that kind,
     * then advances the setup once the save completes. A missing camera id or a null Completable
     * from the manager throws IllegalStateException right away.
     */
    private void saveCustomPorts(String port, String portRtsp, String portHttps) {
        String id = cameraIdCallbacks.getCameraId();
        if(id != null) {
            Timber.d("Setting new ports to: " + port + " and " + portRtsp);
            Completable completable = discoveredCameraDataManager.saveUPnPEnabledToDiscoveredCamera(id,true, port, portRtsp, portHttps);
            if (completable != null) {
                Subscription subscription = completable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            // 0 is navigateNext's default: no step is skipped.
                            setupCallback.navigateNext(0);
                        }, throwable -> {
                            // A failed save is only logged, and the user stays on this step.
                            Timber.e(throwable, "Unable to init remote access");
                        });
                subscriptions.add(subscription);
                return;
            }
        }

        throw new IllegalStateException();
    }

    /**
     * Persists UPnP as disabled with no ports, then reads the discovered camera to track the
     * choice before advancing. As in saveCustomPorts, a missing id or a null Completable throws
     * IllegalStateException.
     */
    private void disableUpnp() {
        String id = cameraIdCallbacks.getCameraId();
        if(id != null) {
            String httpsPort = null;
            String rtspPort = null;
            Timber.d("Setting new ports to: " + httpsPort + " and " + rtspPort);
            Completable completable = discoveredCameraDataManager.saveUPnPEnabledToDiscoveredCamera(id,false, null, null, null);
            if (completable != null) {
                Subscription subscription = completable
                        .andThen(getDiscoveredCamera())
                        .doOnNext(d -> {
                            // A null camera version is tracked as an empty string.
                            String cameraVersion = d.getCameraVersion();
                            // Mask 112 keeps the defaults for the last three arguments
                            AnalyticsTracker.AnalyticsTrackerDefaults.trackSetupCameraExternalAccess(
                                    analyticsManager,
                                    d.getCameraManufacturer(),
                                    d.getCameraModel(),
                                    cameraVersion == null ? "" : cameraVersion,
                                    d.getPortRtsp() != null,
                                    false,
                                    null,
                                    null,
                                    112,
                                    null);
                        })
                        .toCompletable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            setupCallback.navigateNext(0);
                        }, throwable -> {
                            // Any failure in the save or the camera read lands here and only logs,
                            // so navigation does not happen.
                            Timber.e(throwable, "Error while updating camera with no external access");
                        });
                subscriptions.add(subscription);
                return;
            }
        }

        throw new IllegalStateException();
    }

    /**
     * Index 2 matches noAccessButton in the descriptor array. The cast assumes the layout id
     * refers to a Button.
     */
    private Button getNoAccessButton() {
        return (Button) noAccessButton$delegate.getValue(this, $$delegatedProperties[2]);
    }

    /**
     * Index 1 matches remoteAccessButton in the descriptor array.
     */
    private Button getRemoteAccessButton() {
        return (Button) remoteAccessButton$delegate.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * Index 0 matches remoteTextView, the text that shows the SSID message.
     */
    private TextView getRemoteTextView() {
        return (TextView) remoteTextView$delegate.getValue(this, $$delegatedProperties[0]);
    }

}
