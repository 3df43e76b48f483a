/*
 * Runnable posted with a delay to make a progress dialog cancelable; a null dialog makes it a
 * no-op.
 */
package app.progress;

import android.app.Dialog;

public final class CancelableEnabler implements Runnable {
    final Dialog dialog;

    @Override
    public final void run() {
        if (this.dialog != null) {
            this.dialog.setCancelable(true);
        }

    }

    public CancelableEnabler(Dialog dialog) {
        this.dialog = dialog;
    }
}
