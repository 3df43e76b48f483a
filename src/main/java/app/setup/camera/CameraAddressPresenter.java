/*
 * Drives the screen where a user types a camera's host, port and optional streaming port, then
 * asks the setup manager to find a camera at that address. onAttach wires the inputs: a host
 * watcher that jumps to the port field on a trailing colon, and both the button and keyboard
 * submit actions, which all lead to playScript. playScript validates the fields, runs the find
 * request off the main thread behind a progress dialog, and stores the found camera's id. On
 * completion it moves to the next setup step; on error it shows a dialog chosen by the error type.
 * Every subscription lives in one CompositeSubscription that onDetach clears.
 */
package app.setup.camera;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.progress.AlertDialogs;
import app.progress.KeyboardUtils;
import app.progress.ProgressDialogs;
import b.g.o0.events.TextViewEditorActionObservables;
import app.res.StringUtils;

import butterknife.ButterknifeKt;

import com.google.android.material.textfield.TextInputLayout;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.ui.views.FocusViews;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public final class CameraAddressPresenter extends CameraListenerBase {

    private final CameraSetupNextCallback setupNextCallback;
    private final CameraIdCallbacks   cameraIdCallbacks;
    /**
     * The CameraSetupManager whose findCamera request playScript subscribes to.
     */
    private final CameraSetupManager  cameraScriptPlayer;
    private final Navigator           navigationController;
    /**
     * View delegates from ButterknifeKt.findView. Each getter reads one by passing itself and a
     * fixed entry of viewProperties: 0 host layout, 1 host text, 2 port layout, 3 stream port
     * layout, 4 port text, 5 stream port text, 6 button.
     */
    private final ReadOnlyProperty hostInputLayout;
    private final ReadOnlyProperty hostEditText;
    private final ReadOnlyProperty portInputLayout;
    private final ReadOnlyProperty streamPortInputLayout;
    private final ReadOnlyProperty portEditText;
    private final ReadOnlyProperty streamPortEditText;
    private final ReadOnlyProperty button;
    private final ToolbarController   toolbarController;
    /**
     * The latest find request. playScript unsubscribes it before anything else, so at most one
     * request runs at a time.
     */
    private Subscription              scriptSubscription;
    /**
     * Holds the editor-action subscription and every script subscription. Earlier script
     * subscriptions stay in it, already unsubscribed, until onDetach clears it.
     */
    private final CompositeSubscription subscriptions;

    // Property references passed to the view delegates
    static {
        // The array order here fixes the index each view getter uses, so reordering these entries
        // means changing the getters too.
        KProperty[] properties = new KProperty[7];
        PropertyReference1Impl property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraAddressPresenter.class), "hostInputLayout",  "getHostInputLayout$controller_owlrProdRelease()Lcom/google/android/material/textfield/TextInputLayout;");
        Reflection.property1(property);
        properties[0] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraAddressPresenter.class), "hostEditText",  "getHostEditText$controller_owlrProdRelease()Landroid/widget/EditText;");
        Reflection.property1(property);
        properties[1] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraAddressPresenter.class), "portInputLayout",  "getPortInputLayout$controller_owlrProdRelease()Lcom/google/android/material/textfield/TextInputLayout;");
        Reflection.property1(property);
        properties[2] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraAddressPresenter.class), "streamPortInputLayout",  "getStreamPortInputLayout$controller_owlrProdRelease()Lcom/google/android/material/textfield/TextInputLayout;");
        Reflection.property1(property);
        properties[3] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraAddressPresenter.class), "portEditText",  "getPortEditText$controller_owlrProdRelease()Landroid/widget/EditText;");
        Reflection.property1(property);
        properties[4] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraAddressPresenter.class), "streamPortEditText",  "getStreamPortEditText$controller_owlrProdRelease()Landroid/widget/EditText;");
        Reflection.property1(property);
        properties[5] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraAddressPresenter.class), "button", "getButton$controller_owlrProdRelease()Landroid/widget/Button;");
        Reflection.property1(property);
        properties[6] = property;
        viewProperties = properties;
    }

    /**
     * Passes the data manager and id callbacks up to CameraListenerBase and keeps its own
     * id-callbacks reference for the result handler. The findView calls only create delegates
     * bound to this presenter and a view id; the views are read later through the getters.
     */
    public CameraAddressPresenter(CameraServiceManager cameraDataManager, CameraSetupNextCallback setupNextCallback, CameraIdCallbacks cameraIdCallbacks, CameraSetupManager cameraScriptPlayer, ToolbarController toolbarController, Navigator navigationController) {
        super(cameraDataManager, cameraIdCallbacks);
        this.setupNextCallback = setupNextCallback;
        this.cameraIdCallbacks = cameraIdCallbacks;
        this.cameraScriptPlayer = cameraScriptPlayer;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.hostInputLayout = ButterknifeKt.findView(this, R.id.camera_setup_ip_host_input_layout);
        this.hostEditText = ButterknifeKt.findView(this, R.id.camera_setup_ip_host_edit_text);
        this.portInputLayout = ButterknifeKt.findView(this, R.id.camera_setup_port_input_layout);
        this.streamPortInputLayout = ButterknifeKt.findView(this, R.id.camera_setup_streaming_port_input_layout);
        this.portEditText = ButterknifeKt.findView(this, R.id.camera_setup_port_edit_text);
        this.streamPortEditText = ButterknifeKt.findView(this, R.id.camera_setup_streaming_port_edit_text);
        this.button = ButterknifeKt.findView(this, R.id.camera_setup_address_button);
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Runs all three checks without stopping at the first failure, so every bad field shows its
     * error at once, and returns false if any check failed. The stream port is optional: with host
     * and port accepted by the helpers and an empty stream port, the result stays true.
     */
    private final boolean validateInputs() {
        boolean result = true;
        if (!StringUtils.isValidHost(getHostText())) {
            getHostInputLayout().setError(getString(R.string.address_error_not_valid_host));
            result = false;
        }
        if (!StringUtils.isValidPort( getPortText())) {
            getPortInputLayout().setError(getString(R.string.address_error_not_valid_port));
            result = false;
        }
        String streamPort = getStreamPortText();
        // True only when the stream port has non-blank text; a null or blank value means the
        // optional field was left empty and is not checked.
        boolean streamPortValid = streamPort == null || StringsKt.isBlank(streamPort) ? false : true;
        if (streamPortValid && !StringUtils.isValidPort( getStreamPortText())) {
            getStreamPortInputLayout().setError(getString(R.string.address_error_not_valid_port));
            result = false;
        }
        return result;
    }

    /**
     * Returns the field's text, or null when the EditText has no editable text; the two port
     * getters below follow the same rule.
     */
    private final String getHostText() {
         Editable editableText = getHostEditText().getEditableText();
         return editableText != null ? editableText.toString() : null;
    }

    private final String getPortText() {
        Editable editableText = getPortEditText().getEditableText();
        return editableText != null ? editableText.toString() : null;
    }

    private final String getStreamPortText() {
        Editable editableText = getStreamPortEditText().getEditableText();
        return editableText != null ? editableText.toString() : null;
    }

    /**
     * Reached from the button and from submit actions on the stream port field.
     */
    private final void playScript() {
        // Cancelling the earlier request first also re-enables the button through its
        // doOnUnsubscribe. This happens even when validation then fails.
        Subscription subscription = this.scriptSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Invalid input starts nothing; the errors that validateInputs set stay on screen.
        if (!validateInputs()) {
        } else {
            // Hides the soft keyboard from every field before the progress dialog appears.
            KeyboardUtils.hideKeyboard(getHostEditText());
            KeyboardUtils.hideKeyboard(getPortEditText());
            KeyboardUtils.hideKeyboard(getStreamPortEditText());
            // Null host and port texts become empty strings. The stream port is passed exactly as
            // read, so it may be null or blank.
            String hostText = accessHostText(this);
            if (hostText == null) {
                hostText = "";
            }
            String portText = accessPortText(this);
            if (portText == null) {
                portText = "";
            }
            // The lookup runs on the io scheduler, and its results arrive on the main thread
            // because the callbacks below touch views.
            Observable<DiscoveredCamera> scriptPlayerObs = cameraScriptPlayer.findCamera(new CameraSetupManager.FindCameraRequest(hostText, portText,
                    accessStreamPortText(this))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // The button is disabled on subscribe and enabled on unsubscribe, which follows
            // completion, error and cancellation alike.
            setScriptSubscription(ProgressDialogs.liftProgressDialog(scriptPlayerObs, getView(), Integer.valueOf(R.string.camera_setup_address_progress_title), 0L, false).doOnSubscribe(new Action0() {
                @Override
                public final void call() {
                     getButton().setEnabled(false);
                }
            }).doOnUnsubscribe(new Action0() {
                @Override
                public final void call() {
                    getButton().setEnabled(true);
                }
            }).subscribe(new Action1<DiscoveredCamera>() {
                @Override
                public final void call(DiscoveredCamera  result) {
                    // Each emitted camera's id goes to the shared id callbacks; if several are
                    // emitted, the last one stays.
                    Timber.i("Script Result: CameraId: %s, %s", new Object[]{result.getCameraId(), result});
                    CameraIdCallbacks cameraIdCallbacks = getCameraIdCallbacks(CameraAddressPresenter.this);
                         cameraIdCallbacks.setCameraId(result.getCameraId());
                }
            }, new Action1<Throwable>() {
                @Override
                public final void call(Throwable error) {
                    // Picks the dialog message by error type. In every branch Intrinsics.throwNpe
                    // throws a NullPointerException if the view is already gone.
                    Timber.e("Failed to play script: %s", error.getMessage());
                    // An unsupported camera gets the not-supported message with a single OK
                    // button.
                    if (error instanceof CameraScriptPlayer.ScriptPlayerException.UnsupportedCameraException) {
                        View view = CameraAddressPresenter.this.getView();
                        if (view == null) {
                            Intrinsics.throwNpe();
                        }
                        Context context = view.getContext();
                        AlertDialogs.showDialogWithDefaults$default(context, R.string.camera_setup_address_error_title, Integer.valueOf(R.string.camera_setup_address_error_not_supported),  Integer.valueOf(android.R.string.ok), null, null, null, null, null, null, null, null, 4080, null);
                    } else if (error instanceof CameraScriptPlayer.ScriptPlayerException.InvalidLoginDetails) {
                        View view = CameraAddressPresenter.this.getView();
                        if (view == null) {
                            Intrinsics.throwNpe();
                        }
                        Context context = view.getContext();
                        AlertDialogs.showDialogWithDefaults$default(context, R.string.camera_setup_address_error_title, Integer.valueOf(R.string.setup_camera_access_error_password_message),  Integer.valueOf(android.R.string.ok), null, null, null, null, null, null, null, null, 4080, null);
                    } else if (error instanceof CameraScriptPlayer.ScriptPlayerException.InvalidLocalCamera) {
                        // Only the not-on-wifi case adds a second button, which opens the system
                        // Wi-Fi settings through WifiSettingsDialogAction.
                        CameraAddressPresenter presenter = CameraAddressPresenter.this;
                        View view = presenter.getView();
                        if (view == null) {
                            Intrinsics.throwNpe();
                        }
                        Context context = view.getContext();
                        AlertDialogs.showDialogWithDefaults$default(context, R.string.camera_setup_address_error_title, Integer.valueOf(R.string.camera_setup_address_error_not_on_wifi),  Integer.valueOf(android.R.string.ok), null, Integer.valueOf(R.string.find_cameras_dialog_no_wifi_settings), new WifiSettingsDialogAction(presenter), null, null, null, null, null, 3984, null);
                    }
                    else {
                        // Any other error gets the generic could-not-connect message.
                        View view = CameraAddressPresenter.this.getView();
                        if (view == null) {
                            Intrinsics.throwNpe();
                        }
                        Context context = view.getContext();
                        AlertDialogs.showDialogWithDefaults$default(context, R.string.camera_setup_address_error_title, Integer.valueOf(R.string.camera_setup_address_error_could_not_connect), Integer.valueOf(android.R.string.ok), null, null, null, null, null, null, null, null, 4080, null);
                    }
                }
            }, new Action0() {
                @Override
                public final void call() {
                    // Completion, not each emission, moves the setup flow on, and it calls
                    // navigateNext with 0.
                    Timber.i("Script Player finished");
                    getSetupNextCallback(CameraAddressPresenter.this).navigateNext(0);
                }
            }));
        }
    }

    /**
     * Sets the toolbar title and wires the inputs; the button click and the stream-port submit
     * action both end in playScript.
     */
    @Override
    protected void onAttach() {
        toolbarController.setTitleRes(R.string.camera_setup_address_camera_title);
        getHostEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the host clears its error.
                getHostInputLayout().setError(null);
                // A colon typed at the end of the host moves input on to the port field
                int colonIndex = StringsKt.indexOf(editable, ':', 0, false);
                // indexOf finds the first colon, so only a lone trailing colon counts. For
                // "cam.local:" the index is 9 and length minus one is 9, so the colon is removed.
                // For "a:b:" the first colon is at 1, not 3, so the text stays.
                if (colonIndex > -1) {
                    if (editable.length() - 1 == colonIndex) {
                        // This edit re-enters afterTextChanged. That pass finds no colon at all,
                        // because the removed colon was the only one, so it does not loop.
                        editable.replace(colonIndex, colonIndex + 1, "");
                        getPortEditText().requestFocus();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        FocusViews.setupFocus(getPortEditText());
        FocusViews.setupFocus(getStreamPortEditText());

        // Only editor actions that ImeActionFilter accepts (go, send, done) submit. The
        // subscription goes into subscriptions so that onDetach ends it.
        Subscription streamSubscription = TextViewEditorActionObservables.editorActions(getStreamPortEditText(), ImeActionFilter.INSTANCE).subscribe(new Action1<Integer>() {
            @Override
            public final void call(Integer integer) {
                accessPlayScript(CameraAddressPresenter.this);
            }
        });
        subscriptions.add(streamSubscription);
        getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                accessPlayScript(CameraAddressPresenter.this);
            }
        });
    }

    @Override
    protected void onDetach() {
        // Clearing unsubscribes the editor-action stream and any running find request; through
        // doOnUnsubscribe that also re-enables the button.
        subscriptions.clear();
        KeyboardUtils.hideKeyboard(getHostEditText());
        KeyboardUtils.hideKeyboard(getPortEditText());
        KeyboardUtils.hideKeyboard(getStreamPortEditText());
    }

    /**
     * Remembers the subscription so playScript can cancel it, and adds it to subscriptions so
     * onDetach cancels it too.
     */
    private final void setScriptSubscription(Subscription subscription) {
        this.scriptSubscription = subscription;
        subscriptions.add(this.scriptSubscription);
    }


    /**
     * Each view getter reads its delegate with the property reference at the index set in the
     * static block; the button uses 6.
     */
    public final Button getButton() {
        return (Button) this.button.getValue(this, viewProperties[6]);
    }

    public final EditText getHostEditText() {
        return (EditText) this.hostEditText.getValue(this, viewProperties[1]);
    }

    public final TextInputLayout getHostInputLayout() {
        return (TextInputLayout) this.hostInputLayout.getValue(this, viewProperties[0]);
    }

    public final EditText getPortEditText() {
        return (EditText) this.portEditText.getValue(this, viewProperties[4]);
    }

    public final TextInputLayout getPortInputLayout() {
        return (TextInputLayout) this.portInputLayout.getValue(this, viewProperties[2]);
    }

    public final EditText getStreamPortEditText() {
        return (EditText) this.streamPortEditText.getValue(this, viewProperties[5]);
    }

    public final TextInputLayout getStreamPortInputLayout() {
        return (TextInputLayout) this.streamPortInputLayout.getValue(this, viewProperties[3]);
    }

    /**
     * Filled once by the static initializer, before any instance or getter can use it.
     */
    static final KProperty[] viewProperties;

    /**
     * Static accessors that let the anonymous listeners above and WifiSettingsDialogAction reach
     * private fields and methods.
     */
    public static final CameraIdCallbacks getCameraIdCallbacks(CameraAddressPresenter $receiver) {
        return (CameraIdCallbacks)$receiver.cameraIdCallbacks;
    }

    public static final CameraSetupNextCallback getSetupNextCallback(CameraAddressPresenter $receiver) {
        return (CameraSetupNextCallback)$receiver.setupNextCallback;
    }

    public static final String accessHostText(CameraAddressPresenter $receiver) {
        return (String)$receiver.getHostText();
    }

    public static final Navigator getNavigationController(CameraAddressPresenter $receiver) {
        return (Navigator)$receiver.navigationController;
    }

    public static final String accessPortText(CameraAddressPresenter $receiver) {
        return (String)$receiver.getPortText();
    }

    public static final String accessStreamPortText(CameraAddressPresenter $receiver) {
        return (String)$receiver.getStreamPortText();
    }

    /**
     * The one path into playScript for both submit routes set up in onAttach.
     */
    public static final void accessPlayScript(CameraAddressPresenter $receiver) {
        $receiver.playScript();
    }
}
