/*
 * Supplies debug text as an Observable; FeedbackSubmitter sends one request per emitted string.
 */
package app.diagnostics;

import rx.Observable;

public interface FeedbackDebugController {
    Observable<String> getDebugFeedback();
}
