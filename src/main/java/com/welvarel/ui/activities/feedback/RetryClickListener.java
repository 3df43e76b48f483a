/*
 * Click listener that reruns FeedbackController's submit path, validating the current form again;
 * the controller sets it as the send-error snackbar's retry action.
 */
package com.welvarel.ui.activities.feedback;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    final FeedbackController controller;

    public RetryClickListener(FeedbackController feedbackController, boolean value) {
        this.controller = feedbackController;
    }

    @Override
    public final void onClick(View view) {
        FeedbackController.callSubmitFeedback(this.controller);
    }
}
