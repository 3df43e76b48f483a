/*
 * Feedback screen component: activity-level accessors plus injection into FeedBackActivity.
 */
package com.welvarel.ui.activities.feedback;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface FeedBackComponent extends ActivityComponent, ActivityInjector<FeedBackActivity>{

}
