/*
 * Sends user feedback after attaching debug information. submitFeedback subscribes to the debug
 * controller's stream and, for each debug string, sends one request through FeedbackApi. Nothing
 * happens until the returned Observable is subscribed.
 */
package app.diagnostics;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

public final class FeedbackSubmitter {
    private final FeedbackDebugController debugController;
    private final FeedbackApi apiWrapper;

    public FeedbackSubmitter(FeedbackDebugController feedbackDebugController, FeedbackApi feedbackAPIWrapper) {
        Intrinsics.checkParameterIsNotNull(feedbackDebugController, "feedbackDebugController");
        Intrinsics.checkParameterIsNotNull(feedbackAPIWrapper, "feedbackAPIWrapper");
        this.debugController = feedbackDebugController;
        this.apiWrapper = feedbackAPIWrapper;
    }

    public final Observable<String> submitFeedback(final Context context,final FeedbackApi.FeedbackRequest feedbackRequest) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(feedbackRequest, "feedbackRequest");
        
        // If the debug stream emits several strings, several requests are sent; if it emits none,
        // nothing is sent.
        Observable<String> ret = debugController.getDebugFeedback().flatMap(new Func1<String, Observable<? extends String>>() {
        	
			@Override
			public Observable<? extends String> call(String it) {
		        FeedbackApi.FeedbackRequest request = feedbackRequest;
		        // Camera feedback is sent without the debug information appended
		        if (!request.getCameraFeedback()) {
		            // Mask 11 keeps the name, e-mail and camera flag from the original and uses
		            // only the new text; for example, "Hello" with debug "v1" becomes "Hello\n\n
		            // v1".
		            request = FeedbackApi.FeedbackRequest.copy$default(request, null, null,feedbackRequest.getFeedbackText() + "\n\n " + it, false, 11, null);
		        }
		        return  apiWrapper.send(context, request);
			}
        });
        Intrinsics.checkExpressionValueIsNotNull(ret, "feedbackDebugController\n\u2026equest)\n                }");
        return ret;
    }
	
}
