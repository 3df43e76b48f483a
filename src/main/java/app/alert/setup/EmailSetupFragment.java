/*
 * First setup step: collects an email address, checks it against the platform email pattern,
 * stores it in the setup builder and moves the flow forward. Submission has two paths, a keyboard
 * action on the edit text or a tap on the next button; both run the same check and the same submit
 * action. The keyboard subscription lives in the fragment's composite subscription. View lookups
 * are lazy delegates keyed by the static property array.
 */
package app.alert.setup;

import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.progress.KeyboardUtils;
import b.g.o0.events.TextViewEditorActionObservables;

import butterknife.ButterknifeKt;

import com.google.android.material.textfield.TextInputLayout;
import com.welvarel.controller.R;
import com.welvarel.ui.views.FocusViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public final class EmailSetupFragment extends AlertSetupFragment {
    /**
     * Property descriptors passed to the view delegates: index 0 serves the input layout and index
     * 1 the edit text, matching the getters below.
     */
    static final KProperty[] viewProperties;

    private final int layoutId;

    private final ReadOnlyProperty emailInputLayout$delegate;
    private final ReadOnlyProperty emailEditText$delegate;

    public EmailSetupFragment() {
        this.emailInputLayout$delegate = ButterknifeKt.findView(this, R.id.alert_setup_email_input_layout);
        this.emailEditText$delegate = ButterknifeKt.findView(this, R.id.alert_setup_email_edit_text);
        this.layoutId = R.layout.alert_setup_email;
    }

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Gives the email field focus as soon as the view exists.
        FocusViews.requestFocus(getEmailEditText());

        // Submit action shared by both paths. It writes the current text into the setup builder,
        // then asks the navigator for the next step, and assumes validation already passed.
        final class EmailSubmitAction extends Lambda implements Function0 {
            public final void submit() {
                getAlertSetupBuilder().setEmailAddress(EmailSetupFragment.this.getEmailText());
                getNavigationCallbacks().next();
            }

            @Override
            public Object invoke() {
                submit();
                return Unit.INSTANCE;
            }

            EmailSubmitAction() {
                super(0);
            }
        }

        final EmailSubmitAction submitAction = new EmailSubmitAction();
        // ImeActionFilter first narrows editor actions to go, next or done, and the filter below
        // then keeps only those where the text is a valid email. Surviving events reach
        // NextActionListener, which runs the submit action; stream errors go to ImeErrorLogger.
        Subscription subscription = TextViewEditorActionObservables.editorActions(getEmailEditText(), ImeActionFilter.INSTANCE)
                .filter(new Func1() {
                    @Override
                    public Object call(Object action) {
                        return this.isEmailValid(((Number) action).intValue());
                    }

                    public final boolean isEmailValid(int action) {
                        EmailSetupFragment fragment = EmailSetupFragment.this;

                        Intrinsics.checkExpressionValueIsNotNull(Patterns.EMAIL_ADDRESS, "Patterns.EMAIL_ADDRESS");

                        final String emailText = fragment.getEmailText();

                        Regex emailRegex = new Regex(Patterns.EMAIL_ADDRESS);
                        // matches needs the whole text to fit the pattern. An empty field or an
                        // address with a trailing space fails, shows the error on the layout, and
                        // the event is dropped.
                        boolean emailVerified = emailRegex.matches(emailText);
                        if (!emailVerified) {
                            TextInputLayout inputLayout = fragment.getEmailInputLayout();
                            inputLayout.setError(fragment.getString(R.string.feedback_error_email));

                        }

                        return emailVerified;
                    }
                }).subscribe(new NextActionListener(submitAction), ImeErrorLogger.INSTANCE);

        CompositeSubscription disposables = getDisposables();

        Intrinsics.checkExpressionValueIsNotNull(subscription, "emailAddressEditText\n   …ons\") }\n                )");
        // Adding the subscription to the container releases it whenever that container is cleared
        // or unsubscribed.
        disposables.add(subscription);

        final Button nextButton = getNextButton();
        // getNextButton can return null; in that case only the keyboard action can submit.
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    EmailSetupFragment fragment = EmailSetupFragment.this;

                    Intrinsics.checkExpressionValueIsNotNull(Patterns.EMAIL_ADDRESS, "Patterns.EMAIL_ADDRESS");
                    final String emailText = fragment.getEmailText();

                    Regex emailRegex = new Regex(Patterns.EMAIL_ADDRESS);
                    boolean emailVerified = emailRegex.matches(emailText);
                    if (!emailVerified) {
                        TextInputLayout inputLayout = fragment.getEmailInputLayout();
                        inputLayout.setError(fragment.getString(R.string.feedback_error_email));
                    }

                    // Same check as the keyboard path. On failure the error text stays on the
                    // layout and nothing is stored.
                    if (emailVerified) {
                        submitAction.invoke();
                    }

                }
            });
        }

    }

    private final String getEmailText() {
        Editable text = this.getEmailEditText().getText();
        String value;
        // Yields an empty string when the field has no text, and that empty string then fails
        // validation instead of throwing.
        return text != null && (value = text.toString()) != null ? value : "";
    }

    private final EditText getEmailEditText() {
        return (EditText) this.emailEditText$delegate.getValue(this, viewProperties[1]);
    }

    private final TextInputLayout getEmailInputLayout() {
        return (TextInputLayout) this.emailInputLayout$delegate.getValue(this, viewProperties[0]);
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before the parent's onDestroyView() runs, while the edit text is still
        // reachable.
        KeyboardUtils.hideKeyboard(this.getEmailEditText());
        super.onDestroyView();
    }

    static {
        KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EmailSetupFragment.class), "emailAddressInputLayout", "getEmailAddressInputLayout()Lcom/google/android/material/textfield/TextInputLayout;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EmailSetupFragment.class), "emailAddressEditText", "getEmailAddressEditText()Landroid/widget/EditText;"))};
        viewProperties = properties;
    }
}
