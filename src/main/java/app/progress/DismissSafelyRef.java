/*
 * Kotlin function reference bound to one dialog: invoke calls ProgressDialogs.dismissSafely on
 * that dialog and returns Unit, while getName, getOwner and getSignature supply reflection
 * metadata for the reference.
 */
package app.progress;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;

public final class DismissSafelyRef extends FunctionReference implements Function0 {

    @Override
    public final String getName() {
        return "dismissSafely";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(ProgressDialogs.class, "core_release");
    }

    @Override
    public final String getSignature() {
        return "dismissSafely(Landroid/app/Dialog;)V";
    }

    public final void dismissDialog() { ProgressDialogs.dismissSafely((Dialog)this.receiver); }

    public DismissSafelyRef(Dialog dialog) {
        // Arity is 0 because the dialog is bound as the receiver; that receiver may be null, which
        // dismissSafely ignores.
        super(0, dialog);
    }

    @Override
    public Object invoke() {
        dismissDialog();
        return Unit.INSTANCE;
    }
}
