/*
 * Contract for sending a feedback report, plus the immutable request it carries. send returns an
 * Observable of a response string. FeedbackRequest holds a name, an e-mail, the text and a camera
 * flag; it rejects null strings, compares on all four fields, and makes modified copies through
 * copy or copy$default.
 */
package app.diagnostics;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public interface FeedbackApi {
    Observable<String> send(Context context, FeedbackRequest request);

    public final class FeedbackRequest {
        private final String name;
        private final String email;
        private final String feedback;
        /**
         * Selects the camera variant: FeedbackSubmitter skips appending debug text when it is
         * true, and UserVoiceFeedbackApi then picks a different subject label.
         */
        private final boolean cameraFeedback;

        public final boolean getCameraFeedback() {
            return cameraFeedback;
        }

        /**
         * Returns the same field as getFeedback.
         */
        public final String getFeedbackText() {
            return feedback;
        }

        /**
         * Each set bit in i keeps the original's value instead of the passed one: 1 name, 2 email,
         * 4 feedback, 8 cameraFeedback. With i = 11 (1+2+8), only the feedback argument is used,
         * which is how FeedbackSubmitter replaces the text.
         */
        public static FeedbackRequest copy$default(FeedbackRequest feedsBackRequest, String name, String email, String feedback, boolean cameraFeedback, int i, Object o) {
            if ((i & 1) != 0) {
                name = feedsBackRequest.name;
            }
            if ((i & 2) != 0) {
                email = feedsBackRequest.email;
            }
            if ((i & 4) != 0) {
                feedback = feedsBackRequest.feedback;
            }
            if ((i & 8) != 0) {
                cameraFeedback = feedsBackRequest.cameraFeedback;
            }
            return feedsBackRequest.copy(name, email, feedback, cameraFeedback);
        }

        /**
         * Null strings are rejected here, before construction.
         */
        public final FeedbackRequest copy(String name, String email, String feedback, boolean cameraFeedback) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(email, "email");
            Intrinsics.checkParameterIsNotNull(feedback, "feedback");
            return new FeedbackRequest(name, email, feedback, cameraFeedback);
        }

        public final String getName() {
            return name;
        }

        public final String getEmail() {
            return email;
        }

        public final String getFeedback() {
            return feedback;
        }

        @Override
		public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FeedbackRequest)) {
                return false;
            }
            FeedbackRequest fbr = ((FeedbackRequest) obj);
            
            return Intrinsics.areEqual(name, fbr.name) && Intrinsics.areEqual(email, fbr.email) && 
            		Intrinsics.areEqual(feedback, fbr.feedback) && cameraFeedback == fbr.cameraFeedback;
        }

        @Override
		public int hashCode() {
            String name = this.name;
            int hashCode = 0 + (name != null ? name.hashCode() : 0);
            hashCode *= 31;
            String email = this.email;
            hashCode += email != null ? email.hashCode() : 0;
            hashCode *= 31;
            String feedback = this.feedback;
            hashCode += feedback != null ? feedback.hashCode() : 0;
            hashCode *= 31;
            int cameraFeedback = (this.cameraFeedback ? 1 : 0);
            return hashCode + cameraFeedback;
        }

        @Override
        public String toString() {
        	
            return "FeedbackRequest(name=" + this.name + ", email=" +
            		this.email + ", feedback=" + 
            		this.feedback + ", cameraFeedback=" + 
            		this.cameraFeedback + ")";
        }

        public FeedbackRequest(String name, String email, String feedback, boolean cameraFeedback) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(email, "email");
            Intrinsics.checkParameterIsNotNull(feedback, "feedback");
            this.name = name;
            this.email = email;
            this.feedback = feedback;
            this.cameraFeedback = cameraFeedback;
        }
    }
}
