/*
 * Drives a feedback form screen. It binds the name, email and feedback fields, validates them, and
 * submits a FeedbackRequest behind a progress dialog. Success is reported with a toast and failure
 * with a retry snackbar. onAttach wires the fields, the toolbar menu, the send button and the IME
 * send action, and starts a GET_ACCOUNTS permission check whose granted path loads account emails
 * into the email field's dropdown. The nested action classes carry the permission flow and the
 * submit callbacks, and they reach the controller's private state through the static peek
 * accessors.
 */
package com.welvarel.ui.activities.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.welvarel.controller.R;
import app.res.PermissionResult;
import app.res.PermissionUtils;
import app.res.PermissionsRequestResult;
import app.analytics.AnalyticsTracker;
import app.diagnostics.FeedbackApi.FeedbackRequest;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.diagnostics.UserDataProvider.UserData;
import app.progress.AlertDialogs;
import app.progress.ProgressDialogs;
import b.g.o0.events.TextViewEditorActionObservables;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;

import butterknife.ButterknifeKt;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.welvarel.ui.views.FocusViews;

import rx.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Registered as a toolbar menu listener from onAttach until onDetach, and it consumes only the
 * close item.
 */
public final class FeedbackController extends ViewPresenter implements Toolbar.OnMenuItemClickListener {

    /**
     * Property descriptors passed to each view delegate's getValue. Each getter reads a fixed
     * index; for example, getEmailEditText uses index 5, the emailEditText entry. Reordering these
     * entries breaks the pairing between getters and their descriptors.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "snackbarRoot", "getSnackbarRoot()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "feedbackText", "getFeedbackText()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "nameInput", "getNameInput()Lcom/google/android/material/textfield/TextInputLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "nameEditText", "getNameEditText()Landroid/widget/EditText;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "emailInput", "getEmailInput()Lcom/google/android/material/textfield/TextInputLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "emailEditText", "getEmailEditText()Landroid/widget/AutoCompleteTextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "feedbackInput", "getFeedbackInput()Lcom/google/android/material/textfield/TextInputLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "feedbackEditText", "getFeedbackEditText()Landroid/widget/EditText;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FeedbackController.class), "sendButton", "getSendButton()Landroid/widget/Button;"))};
    private final Activity activity;
    private final AnalyticsTracker analyticsManager;
    private final FeedbackSubmitter feedbackDataController;
    private final UserDataProvider feedbackUserDataController;
    /**
     * Goes into every FeedbackRequest. On attach it also swaps in camera-specific intro text and a
     * default message.
     */
    private final boolean fromCamera;
    private final ReadOnlyProperty emailEditText$delegate;
    private final ReadOnlyProperty emailInput$delegate;
    private final ReadOnlyProperty feedbackEditText$delegate;
    private final ReadOnlyProperty feedbackInput$delegate;
    private final ReadOnlyProperty feedbackText$delegate;
    private final ReadOnlyProperty nameEditText$delegate;
    private final ReadOnlyProperty nameInput$delegate;
    private final Navigator navigationController;
    /**
     * Shared stream of permission results. PermissionFlowAction filters it by request code, so
     * results for other requests are ignored.
     */
    private final PublishSubject<PermissionsRequestResult> permissionsSubject;
    private final ReadOnlyProperty sendButton$delegate;
    private final ReadOnlyProperty snackbarRoot$delegate;
    /**
     * Holds the editor-action subscription and each email-suggestion load so onDetach can cancel
     * them together. The submit subscription is never added here, so a send in progress keeps
     * running after detach.
     */
    private final CompositeSubscription subscriptions;
    private final ToolbarController toolbarController;

    public FeedbackController(Activity activity, PublishSubject<PermissionsRequestResult> permissionsSubject, ToolbarController toolbarController, Navigator navigationController, FeedbackSubmitter feedbackDataController, UserDataProvider feedbackUserDataController, boolean fromCamera, AnalyticsTracker analyticsManager) {
        this.activity = activity;
        this.permissionsSubject = permissionsSubject;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.feedbackDataController = feedbackDataController;
        this.feedbackUserDataController = feedbackUserDataController;
        this.fromCamera = fromCamera;
        this.analyticsManager = analyticsManager;
        // Each delegate is tied to one view id in the feedback layout and is read only through the
        // matching private getter below.
        this.snackbarRoot$delegate = ButterknifeKt.bindView(this, R.id.feedback_root_layout);
        this.feedbackText$delegate = ButterknifeKt.bindView(this, R.id.feedback_about_text);
        this.nameInput$delegate = ButterknifeKt.bindView(this, R.id.feedback_name_input);
        this.nameEditText$delegate = ButterknifeKt.bindView(this, R.id.feedback_name_edit);
        this.emailInput$delegate = ButterknifeKt.bindView(this, R.id.feedback_email_input);
        this.emailEditText$delegate = ButterknifeKt.bindView(this, R.id.feedback_email_edit);
        this.feedbackInput$delegate = ButterknifeKt.bindView(this, R.id.feedback_feedback_input);
        this.feedbackEditText$delegate = ButterknifeKt.bindView(this, R.id.feedback_feedback_edit);
        this.sendButton$delegate = ButterknifeKt.bindView(this, R.id.feedback_send_button);
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Each getter fetches its view from the delegate using the descriptor at its own index in
     * delegatedProperties.
     */
    private final AutoCompleteTextView getEmailEditText() {
        return (AutoCompleteTextView) this.emailEditText$delegate.getValue(this, delegatedProperties[5]);
    }

    private final TextInputLayout getEmailInput() {
        return (TextInputLayout) this.emailInput$delegate.getValue(this, delegatedProperties[4]);
    }

    private final EditText getFeedbackEditText() {
        return (EditText) this.feedbackEditText$delegate.getValue(this, delegatedProperties[7]);
    }

    private final TextInputLayout getFeedbackInput() {
        return (TextInputLayout) this.feedbackInput$delegate.getValue(this, delegatedProperties[6]);
    }

    private final TextView getFeedbackText() {
        return (TextView) this.feedbackText$delegate.getValue(this, delegatedProperties[1]);
    }

    private final EditText getNameEditText() {
        return (EditText) this.nameEditText$delegate.getValue(this, delegatedProperties[3]);
    }

    private final TextInputLayout getNameInput() {
        return (TextInputLayout) this.nameInput$delegate.getValue(this, delegatedProperties[2]);
    }

    private final Button getSendButton() {
        return (Button) this.sendButton$delegate.getValue(this, delegatedProperties[8]);
    }

    private final View getSnackbarRoot() {
        return (View) this.snackbarRoot$delegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * Runs all three checks before returning, so every error shows at once instead of only the
     * first. For example, a blank name plus an email of "foo" sets errors on both layouts and
     * returns null. A request is built only when all three checks pass.
     */
    private final FeedbackRequest validateAndBuildFeedback() {
        String name = getNameEditText().getText().toString();
        String email = getEmailEditText().getText().toString();
        String feedback = getFeedbackEditText().getText().toString();
        boolean hasError = false;
        // isBlank treats whitespace-only text as empty, so a name of three spaces is rejected.
        if (name == null || StringsKt.isBlank(name)) {
            getNameInput().setError(this.activity.getString(R.string.feedback_error_name));
            hasError = true;
        }
        if (!isValidEmail(email)) {
            getEmailInput().setError(this.activity.getString(R.string.feedback_error_email));
            hasError = true;
        }
        if (feedback == null || StringsKt.isBlank(feedback)) {
            getFeedbackInput().setError(this.activity.getString(R.string.feedback_error_feedback));
            hasError = true;
        }
        if (hasError) {
            return null;
        }
        return new FeedbackRequest(name, email, feedback, this.fromCamera);
    }

    public final boolean isValidEmail(CharSequence charSequence) {
        return !(charSequence == null || StringsKt.isBlank(charSequence)) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    @Override
    protected void onAttach() {
        FocusViews.configure(getNameEditText());
        FocusViews.configure(getEmailEditText());
        FocusViews.configure(getFeedbackEditText());
        // Opens the suggestion dropdown on focus once account emails have been loaded into an
        // adapter.
        getEmailEditText().setOnFocusChangeListener(new FeedbackController$onAttach$1(this));
        // The about menu supplies the close item handled in onMenuItemClick. The listener added
        // next is removed again in onDetach.
        this.toolbarController.inflateMenu(R.menu.about_menu);
        this.toolbarController.addMenuItemListener(this);
        // Starts the permission check that can fill the email dropdown asynchronously. The adapter
        // may therefore still be absent when the field first gains focus.
        requestAccountsPermission();
        // Only actions accepted by the filter trigger a submit, and the subscription joins the
        // composite so detach stops it.
        this.subscriptions.add(TextViewEditorActionObservables.editorActions(getFeedbackEditText(), FeedbackController$onAttach$2.INSTANCE).subscribe(new FeedbackController$onAttach$3(this)));
        getSendButton().setOnClickListener(new FeedbackController$onAttach$4(this));
        // On the camera path the intro text is replaced. The default message is filled only when
        // the field is empty, so text already typed survives a re-attach.
        if (this.fromCamera) {
            getFeedbackText().setText(R.string.feedback_camera_text);
            Editable editableText = getFeedbackEditText().getEditableText();
            if ((editableText == null || editableText.length() == 0 ? 1 : 0) != 0) {
                getFeedbackEditText().setText(R.string.feedback_feedback_camera_default);
            }
        }
    }

    @Override
    protected void onDetach() {
        // Cancels editor actions and pending suggestion loads. In RxJava 1, unsubscribing a
        // CompositeSubscription is final, and anything added to it afterwards is unsubscribed as
        // soon as it is added.
        this.subscriptions.unsubscribe();
        this.toolbarController.removeMenuItemListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the close item is consumed. Returning false leaves every other item to other
        // listeners.
        if (menuItem.getItemId() != R.id.action_close) {
            return false;
        }
        this.navigationController.finish();
        return true;
    }

    /**
     * One LoadEmailSuggestionsAction is shared by both paths. It runs directly when GET_ACCOUNTS
     * is already held, or from PermissionFlowAction after a grant. Request code 200 is both what
     * that flow requests with and what it filters results by.
     */
    private final void requestAccountsPermission() {
        LoadEmailSuggestionsAction loadEmailSuggestionsAction = new LoadEmailSuggestionsAction(this);
        PermissionUtils.checkPermission((Context) this.activity, Manifest.permission.GET_ACCOUNTS, new PermissionGrantedAction(loadEmailSuggestionsAction), new PermissionFlowAction(this, 200, Manifest.permission.GET_ACCOUNTS, loadEmailSuggestionsAction));
    }

    /**
     * Validates the form and, if it is valid, submits the feedback behind a progress dialog.
     */
    private final void submitFeedback() {
        // A null request means the errors are already set on the layouts, so nothing is sent.
        FeedbackRequest validateAndBuildFeedback = validateAndBuildFeedback();
        if (validateAndBuildFeedback != null) {
            // Name and email are captured here so the success callback can record them in
            // analytics without reading the fields again.
            String name = validateAndBuildFeedback.getName();
            String email = validateAndBuildFeedback.getEmail();
            // The submit runs on the io scheduler and its callbacks on the main thread, behind a
            // progress dialog titled from feedback_submit_title. onNext stores the user property,
            // onError offers a retry, and onCompleted confirms and navigates back.
            ProgressDialogs.liftProgressDialog(this.feedbackDataController.submitFeedback(this.activity, validateAndBuildFeedback).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), getView(), Integer.valueOf(R.string.feedback_submit_title), 0L, false).subscribe(new FeedbackController$submitFeedback$2(this, name, email), new FeedbackController$submitFeedback$3(this), new FeedbackController$submitFeedback$4(this));
        }
    }

    /**
     * Focus listener for the email field. Losing focus does nothing.
     */
    static final class FeedbackController$onAttach$1<T> implements View.OnFocusChangeListener {
        final FeedbackController this$0;

        FeedbackController$onAttach$1(FeedbackController feedbackController) {
            this.this$0 = feedbackController;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ListAdapter adapter = this.this$0.getEmailEditText().getAdapter();
                // A missing adapter counts as zero items. The dropdown therefore stays closed
                // until suggestions arrive, and also when the account list is empty.
                if ((adapter != null ? adapter.getCount() : 0) > 0) {
                    this.this$0.getEmailEditText().showDropDown();
                }
            }
        }
    }

    /**
     * Filter for the editor-action stream. It maps each action id to a Boolean that lets only the
     * send action through.
     */
    static final class FeedbackController$onAttach$2 extends Lambda implements Function1 {
        public static final FeedbackController$onAttach$2 INSTANCE = new FeedbackController$onAttach$2();

        FeedbackController$onAttach$2() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            return Boolean.valueOf(isImeSendAction(((Number) obj).intValue()));
        }

        // 4 is EditorInfo.IME_ACTION_SEND
        public final boolean isImeSendAction(int i) {
            return 4 == i;
        }
    }

    /**
     * Receives each accepted action id and ignores its value, submitting the form exactly as the
     * send button does.
     */
    static final class FeedbackController$onAttach$3<T> implements Action1<Integer> {
        final FeedbackController this$0;

        FeedbackController$onAttach$3(FeedbackController feedbackController) {
            this.this$0 = feedbackController;
        }

        @Override
        public final void call(Integer num) {
            this.this$0.submitFeedback();
        }
    }

    /**
     * Send button handler, sharing submitFeedback with the keyboard path and the retry snackbar.
     */
    static final class FeedbackController$onAttach$4 implements View.OnClickListener {
        final FeedbackController this$0;

        FeedbackController$onAttach$4(FeedbackController feedbackController) {
            this.this$0 = feedbackController;
        }

        @Override
        public final void onClick(View view) {
            this.this$0.submitFeedback();
        }
    }

    /**
     * Success handler. The emitted string is unused, and the captured name and email are stored as
     * an analytics user property. It never runs when the submit fails.
     */
    static final class FeedbackController$submitFeedback$2<T> implements Action1<String> {
        final FeedbackController this$0;
        final String name;
        final String email;

        FeedbackController$submitFeedback$2(FeedbackController feedbackController, String name, String email) {
            this.this$0 = feedbackController;
            this.name = name;
            this.email = email;
        }

        @Override
        public final void call(String result) {
            FeedbackController.peekAnalyticsManager(this.this$0).setUserProperty(this.name, this.email);
        }
    }

    /**
     * Failure handler. The error itself is not inspected.
     */
    static final class FeedbackController$submitFeedback$3<T> implements Action1<Throwable> {
        final FeedbackController this$0;

        FeedbackController$submitFeedback$3(FeedbackController feedbackController) {
            this.this$0 = feedbackController;
        }

        @Override
        public final void call(Throwable throwable) {
            // A null window token means the root view is no longer attached to a window, for
            // example after the screen was left while sending. In that case the snackbar is
            // skipped.
            if (FeedbackController.peekRootView(this.this$0).getWindowToken() != null) {
                Snackbar snackbar = Snackbar.make(FeedbackController.peekRootView(this.this$0), R.string.feedback_snackbar_error_sending, Snackbar.LENGTH_LONG);
                // Retry calls submitFeedback again, which re-validates the fields' current
                // contents rather than resending the earlier request.
                snackbar.setAction(R.string.feedback_snackbar_error_retry, new RetryClickListener(this.this$0, true));
                snackbar.show();
            }
        }
    }

    /**
     * Completion handler, reached only when the submit stream ends without error.
     */
    static final class FeedbackController$submitFeedback$4 implements Action0 {
        final FeedbackController this$0;

        FeedbackController$submitFeedback$4(FeedbackController feedbackController) {
            this.this$0 = feedbackController;
        }

        @Override
        public final void call() {
            Toast.makeText(FeedbackController.peekActivity(this.this$0), R.string.feedback_snackbar_success, Toast.LENGTH_LONG).show();
            // Only the feedback text is cleared; name and email stay filled.
            Editable text = FeedbackController.peekFeedbackEditText(this.this$0).getText();
            if (text != null) {
                text.clear();
            }
            FeedbackController.peekNavigationController(this.this$0).goBack();
        }
    }

    /**
     * Used when GET_ACCOUNTS is not yet granted. It carries the request code, the permission and
     * the shared suggestion loader so each nested action can reach them.
     */
    final class PermissionFlowAction extends Lambda implements Function0 {
        final FeedbackController feedbackController;
        final LoadEmailSuggestionsAction loadAction;
        final String permission;
        final int requestCode;

        final class ShowPermissionRationaleAction extends Lambda implements Function0 {
            final PermissionFlowAction this$0;

            ShowPermissionRationaleAction(PermissionFlowAction permissionFlowAction) {
                super(0);
                this.this$0 = permissionFlowAction;
            }

            @Override
            public Object invoke() {
                showRationale();
                return Unit.INSTANCE;
            }

            /**
             * Shows the email-permission dialog. The permission is requested only through
             * RationaleDialogAction, which the dialog invokes with itself as the argument.
             */
            public final void showRationale() {
                View rootView = this.this$0.feedbackController.getView();
                Context context = rootView.getContext();
                AlertDialogs.showDialogWithDefaults$default(context, R.string.feedback_email_permission_title, Integer.valueOf(R.string.feedback_email_permission_message), Integer.valueOf(R.string.feedback_email_permission_ok_btn), new RationaleDialogAction(this), null, null, null, null, null, null, null, 4064, null);
            }

            final class RationaleDialogAction extends Lambda implements Function1 {
                final ShowPermissionRationaleAction this$0;

                RationaleDialogAction(ShowPermissionRationaleAction showPermissionRationaleAction) {
                    super(1);
                    this.this$0 = showPermissionRationaleAction;
                }

                @Override
                public Object invoke(Object obj) {
                    requestPermissionFromDialog((Dialog) obj);
                    return Unit.INSTANCE;
                }

                /**
                 * The dialog argument is unused. The request reuses the flow's code and permission
                 * so PermissionResultHandler can match the result.
                 */
                public final void requestPermissionFromDialog(Dialog dialog) {
                    PermissionUtils.requestPermissions(FeedbackController.peekActivity(this.this$0.this$0.feedbackController), this.this$0.this$0.requestCode, this.this$0.this$0.permission);
                }
            }
        }

        final class RequestPermissionAction extends Lambda implements Function0 {
            final PermissionFlowAction this$0;

            RequestPermissionAction(PermissionFlowAction permissionFlowAction) {
                super(0);
                this.this$0 = permissionFlowAction;
            }

            @Override
            public Object invoke() {
                requestPermission();
                return Unit.INSTANCE;
            }

            /**
             * Requests without a rationale, using the same code and permission as the rationale
             * path.
             */
            public final void requestPermission() {
                PermissionUtils.requestPermissions(FeedbackController.peekActivity(this.this$0.feedbackController), this.this$0.requestCode, this.this$0.permission);
            }
        }

        PermissionFlowAction(FeedbackController feedbackController, int requestCode, String permission, LoadEmailSuggestionsAction loadEmailSuggestionsAction) {
            super(0);
            this.feedbackController = feedbackController;
            this.requestCode = requestCode;
            this.permission = permission;
            this.loadAction = loadEmailSuggestionsAction;
        }

        @Override
        public Object invoke() {
            requestIfNeeded();
            return Unit.INSTANCE;
        }

        /**
         * Hands requestPermissionIfNeeded both a rationale action and a direct-request action, and
         * that method picks between them.
         */
        public final void requestIfNeeded() {
            // Subscribes before requesting because a PublishSubject does not replay, so a result
            // emitted earlier would be lost. This subscription is not added to the composite.
            PermissionUtils.permissionResults(FeedbackController.peekPermissionsSubject(this.feedbackController), this.requestCode).subscribe(new PermissionResultHandler(this));
            PermissionUtils.requestPermissionIfNeeded(FeedbackController.peekActivity(this.feedbackController), this.permission, new ShowPermissionRationaleAction(this), new RequestPermissionAction(this));
        }

        final class PermissionResultHandler<T> implements Action1<PermissionResult> {
            final PermissionFlowAction flow;

            PermissionResultHandler(PermissionFlowAction permissionFlowAction) {
                this.flow = permissionFlowAction;
            }

            @Override
            public final void call(PermissionResult permissionResult) {
                // Loads suggestions only for a granted result on this permission. A denial, or a
                // result for another permission, does nothing, and no second request is made.
                if (this.flow.permission.equals(permissionResult.getPermission()) && permissionResult.isGranted()) {
                    this.flow.loadAction.loadSuggestions();
                }
            }
        }
    }

    /**
     * Used when the permission is already held, so suggestions load without any prompt.
     */
    final class PermissionGrantedAction extends Lambda implements Function0 {
        final LoadEmailSuggestionsAction loadAction;

        PermissionGrantedAction(LoadEmailSuggestionsAction loadEmailSuggestionsAction) {
            super(0);
            this.loadAction = loadEmailSuggestionsAction;
        }

        @Override
        public Object invoke() {
            runAction();
            return Unit.INSTANCE;
        }

        public final void runAction() {
            this.loadAction.loadSuggestions();
        }
    }

    /**
     * Loads account emails into the email field. It is shared by the already-granted path and the
     * post-grant path.
     */
    final class LoadEmailSuggestionsAction extends Lambda implements Function0 {
        final FeedbackController feedbackController;

        LoadEmailSuggestionsAction(FeedbackController feedbackController) {
            super(0);
            this.feedbackController = feedbackController;
        }

        @Override
        public Object invoke() {
            loadSuggestions();
            return Unit.INSTANCE;
        }

        public final void loadSuggestions() {
            // Reads accounts on the io scheduler and gathers every emission into one list with
            // toList, so nothing is shown until the source completes. The adapter is then set on
            // the main thread, and joining the composite lets detach cancel a pending load.
            Subscription subscription = FeedbackController.peekUserDataController(this.feedbackController).getAccounts2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toList().subscribe(new EmailSuggestionsCallback(this));
            FeedbackController.peekSubscriptions(this.feedbackController).add(subscription);
        }

        final class EmailSuggestionsCallback<T> implements Action1<List<UserData>> {
            final LoadEmailSuggestionsAction this$0;

            EmailSuggestionsCallback(LoadEmailSuggestionsAction loadEmailSuggestionsAction) {
                this.this$0 = loadEmailSuggestionsAction;
            }

            @Override
            public final void call(List<UserData> list) {
                ArrayList<String> emails = new ArrayList<>();
                // A null email becomes an empty string, so each account keeps one entry.
                // Duplicates are kept; for example, [a@x, null, a@x] gives ["a@x", "", "a@x"].
                for (UserData userData : list) {
                    String email = userData.getEmail();
                    if (email == null) {
                        email = "";
                    }
                    emails.add(email);
                }
                // Replacing the adapter updates the suggestions, and the focus listener shows them
                // the next time the field gains focus.
                FeedbackController.peekEmailEditText(this.this$0.feedbackController).setAdapter(new ArrayAdapter<String>(FeedbackController.peekActivity(this.this$0.feedbackController), android.R.layout.simple_dropdown_item_1line, emails));
            }
        }
    }

    /**
     * Static accessors through which the nested action classes reach the controller's private
     * fields and view getters.
     */
    public static final Activity peekActivity(FeedbackController feedbackController) {
        return feedbackController.activity;
    }

    public static final AnalyticsTracker peekAnalyticsManager(FeedbackController feedbackController) {
        return feedbackController.analyticsManager;
    }

    public static final AutoCompleteTextView peekEmailEditText(FeedbackController feedbackController) {
        return feedbackController.getEmailEditText();
    }

    public static final EditText peekFeedbackEditText(FeedbackController feedbackController) {
        return feedbackController.getFeedbackEditText();
    }

    public static final UserDataProvider peekUserDataController(FeedbackController feedbackController) {
        return feedbackController.feedbackUserDataController;
    }

    public static final Navigator peekNavigationController(FeedbackController feedbackController) {
        return feedbackController.navigationController;
    }

    public static final PublishSubject peekPermissionsSubject(FeedbackController feedbackController) {
        return feedbackController.permissionsSubject;
    }

    public static final View peekRootView(FeedbackController feedbackController) {
        return feedbackController.getSnackbarRoot();
    }

    public static final CompositeSubscription peekSubscriptions(FeedbackController feedbackController) {
        return feedbackController.subscriptions;
    }

    /**
     * Entry point for RetryClickListener, which sits outside this class and cannot call the
     * private submitFeedback.
     */
    public static final void callSubmitFeedback(FeedbackController feedbackController) {
        feedbackController.submitFeedback();
    }
}
