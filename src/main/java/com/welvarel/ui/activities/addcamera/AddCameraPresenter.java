/*
 * Runs the add-camera screen. It reads a stream URL from the text field, which is pre-filled from
 * the clipboard when that holds a valid stream URL, checks the URL, and opens an MJPEG source at
 * 320x240 to test it. The source reports back through StartCameraHandler on the main looper and
 * through onError. A Bitmap frame stops the source, finishes the progress view and opens the
 * camera preview with the URL kept in cameraUrl; anything else shows a retryable error snackbar.
 * setConnecting keeps the progress view and button in step on every path, and onDetach stops any
 * running source.
 */
package com.welvarel.ui.activities.addcamera;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.res.AppUtils;
import com.welvarel.controller.R;
import app.res.ViewUtils;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;
import app.player.video.ErrorListener;
import app.core.video.mjpg.MjpgVideoSource;

import butterknife.ButterknifeKt;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.welvarel.ui.views.FocusViews;
import com.welvarel.ui.views.ProgressView;

import okhttp3.HttpUrl;

import rx.functions.Action0;

import timber.log.Timber;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class AddCameraPresenter extends ViewPresenter
        implements View.OnClickListener, ErrorListener {

    private final Activity activity;
    private final Navigator navigationController;
    private final ClipboardManager clipboardManager;

    /**
     * URL of the latest connection attempt, set in startVideoSource and read by navigateToCamera
     * once a frame arrives.
     */
    private String cameraUrl;

    /**
     * Lazy view lookups by id, read through the getters at the end of the class; every caller
     * null-checks the result because a view may be missing from the layout.
     */
    private final ReadOnlyProperty addCameraButton = ButterknifeKt.findOptionalView(this, R.id.add_camera_button);
    private final ReadOnlyProperty addCameraInputLayout = ButterknifeKt.findOptionalView(this, R.id.add_camera_input);
    private final ReadOnlyProperty addCameraEditText = ButterknifeKt.findOptionalView(this, R.id.add_camera_edit);
    private final ReadOnlyProperty progressView = ButterknifeKt.findOptionalView(this, R.id.progressView);

    /**
     * The most recently started source, kept so the handler and onDetach can stop it; each new
     * attempt replaces it.
     */
    private MjpgVideoSource mjpgVideoSource;

    public AddCameraPresenter(Activity activity, Navigator navigationController, ClipboardManager clipboardManager) {
        this.activity = activity;
        this.navigationController = navigationController;
        this.clipboardManager = clipboardManager;
    }

    @Override
    protected void onAttach() {
        if(getProgressView() != null) {
            getProgressView().setIcon(R.drawable.ic_camera_connecting);
        }
        if (getAddCameraButton() != null) {
            getAddCameraButton().setOnClickListener(this);
        }
        FocusViews.requestFocus(getAddCameraEditText());
        if(getAddCameraEditText() != null) {
            getAddCameraEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Both IME action Done and action id 233 start a connection; returning false
                    // lets the editor's default handling of the action go on.
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == 233) {
                        connectToCamera();
                    }
                    return false;
                }
            });
        }
        // Pre-fill happens on every attach, so a valid URL on the clipboard replaces whatever the
        // field held before.
        pasteFromClipboard(clipboardManager);
    }

    @Override
    protected void onDetach() {
        // Stops a stream that is still running when the view goes away, for example when the user
        // leaves before the first frame arrives.
        if (mjpgVideoSource != null){
            mjpgVideoSource.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here; the editor action and the snackbar retry reach
        // connectToCamera by their own routes.
        if(v.equals(getAddCameraButton())) {
            connectToCamera();
        }
    }

    private void pasteFromClipboard(ClipboardManager clipboardManager) {
        if (clipboardManager == null) {
            return;
        }

        final String clip = ViewUtils.getClipboardText(clipboardManager);
        if (clip == null) {
            return;
        }

        // Only text that ViewUtils accepts as a stream URL is pasted; other clipboard text is
        // ignored and no snackbar appears.
        if (ViewUtils.isValidStreamUrl(clip)) {
            if (getAddCameraEditText() != null) {
                getAddCameraEditText().setText(clip);
            }
            if (getView() != null) {
                Snackbar addCameraSnackBar = Snackbar
                        .make(getView(), R.string.add_camera_url_copied_from_clipboard,
                                Snackbar.LENGTH_LONG);
                // The Clear action empties the field, which undoes the automatic paste.
                addCameraSnackBar.setAction(R.string.add_camera_snackbar_clear,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View vw) {
                                if (getAddCameraEditText() != null &&
                                        getAddCameraEditText().getText() != null)
                                    getAddCameraEditText().getText().clear();
                            }
                        });
                addCameraSnackBar.show();
            }
        }
    }

// Connection
    private void connectToCamera() {
        // If the edit text is absent, the ternary yields null and String.valueOf turns it into the
        // four-letter string "null". That string is not empty, but it fails HttpUrl.parse below.
        String url = String.valueOf(getAddCameraEditText() != null ? getAddCameraEditText().getText() : null);
        Resources res = activity.getResources();
        if (TextUtils.isEmpty(url)) {
            if(getAddCameraInputLayout() != null)
                getAddCameraInputLayout().setError(res.getString(R.string.add_camera_error_no_url));
            return;
        }
        if (HttpUrl.parse(url) == null) {
            if(getAddCameraInputLayout() != null)
                getAddCameraInputLayout().setError(res.getString(R.string.add_camera_error_invalid_url));
            return;
        }
        // Clears an error left by an earlier failed attempt before a new attempt starts.
        if(getAddCameraInputLayout() != null)
            getAddCameraInputLayout().setError(null);

        // The button is disabled before the source starts, so another click cannot open a second
        // source while this one is pending.
        setConnecting(true);
        try {
            startVideoSource(url, 320, 240);
        } catch (IllegalArgumentException e) {
            showError(e, true, R.string.camera_item_could_not_connect);
        }
    }

    private void navigateToCamera(){
        navigationController.openCameraPreview(cameraUrl);
        // Resets the button and progress view after opening the preview, so the screen is ready if
        // it is shown again.
        setConnecting(false);
    }

    private void finishProgress(){
        if(getProgressView() != null) {
            // Navigation waits until finishLoading runs this callback instead of happening as soon
            // as the frame arrives.
            getProgressView().finishLoading(new Runnable() {
                @Override
                public void run() {
                    navigateToCamera();
                }
            });
        }
    }

    private void setConnecting(boolean connecting) {
        if(getProgressView() != null) {
            getProgressView().setLoading(connecting);
        }
        if(getAddCameraButton() != null) {
            // While connecting, the label switches to the connecting text and the button is
            // disabled, which keeps onClick from starting overlapping attempts.
            getAddCameraButton().setText(connecting ? R.string.add_camera_connecting : R.string.add_camera);
            getAddCameraButton().setEnabled(!connecting);
        }
    }

    private void showError(Throwable throwable, boolean retry, int message) {
        // Every error path resets the connecting state first, so the button comes back even when
        // there is no view to show the snackbar on.
        setConnecting(false);

        if (getView() != null) {
            Snackbar errorSnackBar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
            if(retry) {
                // Retry calls connectToCamera again, which rereads the field, so an edited URL is
                // used.
                errorSnackBar.setAction(R.string.add_camera_snackbar_error_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectToCamera();
                    }
                });
            }
            errorSnackBar.show();
        }
    }

    private MjpgVideoSource startVideoSource(String url, int width, int height) {
        // Stored before the source starts, because the handler's success path navigates with this
        // value.
        cameraUrl = url;
        MjpgVideoSource source = MjpgVideoSource.createSource(getView().getContext(), url);
        // Frames reach this presenter through the handler and errors reach it through onError.
        source.setHandler(new StartCameraHandler());
        source.setErrorListener(this);
        source.start(width, height);
        // Assigned only after start returns; an exception from createSource or start leaves the
        // previous source in the field.
        mjpgVideoSource = source;
        return source;
    }

    @Override
    public void onError(final Throwable throwable) {
            // showError runs as an action handed to the shared scheduler, not inline in the call
            // that reported the error.
            AppUtils.getSharedInstance().schedule( new Action0() {
            @Override
            public void call() {
                showError(throwable, true, R.string.camera_item_could_not_connect);
            }
        });
    }

    /**
     * Bound to the main looper, so handleMessage can update views no matter which thread posts to
     * it.
     */
    private final class StartCameraHandler extends Handler {

        public StartCameraHandler() {
            super(Looper.getMainLooper());
            Timber.tag("StopStartCameraItemHandler");
        }

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            // Bitmap generated
            switch (msg.what) {
                // Messages with what 1000 carry the generated frame. A Bitmap proves the URL
                // streams, so the flow moves on to the preview. Any other payload, null included,
                // counts as an invalid stream. Other message codes are ignored.
                case 1000:
                    if (obj != null && obj instanceof Bitmap) {
                        // Stop stream
                        if (mjpgVideoSource != null) {
                            // The source was only a test of the URL, so it is stopped once a frame
                            // proves that the URL works.
                            mjpgVideoSource.stop();
                        }

                        finishProgress();
                    }
                    else{
                        // Stop stream
                        if (mjpgVideoSource != null) {
                            mjpgVideoSource.stop();
                        }

                        showError(new RuntimeException("Invalid Stream"), true, R.string.camera_item_invalid_stream_mjpg);
                    }
                    break;
            }

        }
    }



// View Accessors
    private Button getAddCameraButton() {
        // The index must match the order in which the static block fills the array: 0 button, 1
        // input layout, 2 edit text, 3 progress view.
        return (Button) addCameraButton.getValue(this, properties[0]);
    }

    private TextInputLayout getAddCameraInputLayout() {
        return (TextInputLayout) addCameraInputLayout.getValue(this, properties[1]);
    }

    private EditText getAddCameraEditText() {
        return (EditText) addCameraEditText.getValue(this, properties[2]);
    }

    private ProgressView getProgressView() {
        return (ProgressView) progressView.getValue(this, properties[3]);
    }

    static final KProperty[] properties;

    static {
        // Each entry is a property reference naming a field and its getter signature, and it is
        // passed to ReadOnlyProperty.getValue as the KProperty argument.
        KProperty[] array = new KProperty[4];
        PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddCameraPresenter.class), "addCameraButton",
                "getAddCameraButton()Landroid/widget/Button;");

        Reflection.property1(propertyReference1Impl);

        array[0] = propertyReference1Impl;

        PropertyReference1Impl propertyReference1Impl_edittext = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddCameraPresenter.class), "addCameraInputLayout",
                "getAddCameraInputLayout()Lcom/google/android/material/textfield/TextInputLayout;");

        Reflection.property1(propertyReference1Impl_edittext);

        array[1] = propertyReference1Impl_edittext;

        PropertyReference1Impl propertyReference1Impl_edittextview = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddCameraPresenter.class), "addCameraEditText",
                "getAddCameraEditText()Landroid/widget/EditText;");

        Reflection.property1(propertyReference1Impl_edittextview);
        array[2] = propertyReference1Impl_edittextview;

        PropertyReference1Impl propertyReference1Impl_progressview = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddCameraPresenter.class), "progressView",
                "getProgressView()Lcom/welvarel/ui/views/ProgressView;");

        Reflection.property1(propertyReference1Impl_progressview);
        array[3] = propertyReference1Impl_progressview;

        properties = array;
    }
}
