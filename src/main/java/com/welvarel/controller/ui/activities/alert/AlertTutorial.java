/*
 * Builds and runs a guided walkthrough of the alert settings screen made of four clings, each
 * pointing at one view of the activity. The activity arrives through a dagger Lazy and is fetched
 * with get() for every builder, target and resource lookup. The ClingManager is built once through
 * a Kotlin lazy delegate and kept for the life of this object, so getSequence() always returns the
 * same manager. showTutorial() queues the four prompts on that shared manager and then starts it
 * if it is not already started.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;
import android.content.Context;
import androidx.core.content.res.ResourcesCompat;
import com.majeur.cling.ClingManager;
import com.majeur.cling.ViewTarget;
import dagger.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AlertTutorial {
  /**
   * Dagger Lazy: the activity is read through get() at each use, and the delegate below reads it
   * only when the ClingManager is first built.
   */
  private final Lazy<Activity> activityProvider;
  /**
   * Kotlin lazy holding the single ClingManager; it is read only through getSequence().
   */
  private final kotlin.Lazy sequence$delegate;

  public AlertTutorial(Lazy<Activity> activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    this.activityProvider = activity;
    // The sequence is created once, on first getSequence(), so later calls reuse the same ClingManager and
    // the prompts already added to it.
    this.sequence$delegate = LazyKt.lazy((Function0)new Function0<ClingManager>() {
        @Override
        public final ClingManager invoke() {
          // Runs at most once, on the first getValue(); the default Kotlin lazy is synchronized,
          // so concurrent first calls still build only one manager.
          return new ClingManager((Activity)activityProvider.get());
        }
      });
  }

  /**
   * Returns the same manager on every call, so prompts added by one call to showTutorial() stay
   * queued on it for the next.
   */
  public final ClingManager getSequence() {
    kotlin.Lazy sequence$delegate = this.sequence$delegate;
    return (ClingManager)sequence$delegate.getValue();
  }

  // Highlights the e-mail, push, sensitivity and motion detection controls in turn.
  public final void showTutorial() {
    // Each call appends four more clings to the shared manager, and no code in this class clears
    // the ones added before.
    ClingManager tapTargetSequence = this.getSequence();
    // Each prompt gets a fresh builder with the same background colour and text styles; only the
    // title, message and target view differ.
    com.majeur.cling.Cling.Builder promptBuilder = new com.majeur.cling.Cling.Builder((Context)activityProvider.get());
    promptBuilder.setTitle(com.welvarel.controller.R.string.alerts_motion_tutorial_set_email_address_title);
    promptBuilder.setContent(com.welvarel.controller.R.string.alerts_motion_tutorial_set_email_address_message);
    // The target names a view by id inside the activity, so that view id has to belong to the
    // activity's current layout for the prompt to point at it.
    ViewTarget target = new ViewTarget((Activity)activityProvider.get(), com.welvarel.controller.R.id.alert_setting_email_edit_text);
    promptBuilder.setTarget(target);
    Object object = this.activityProvider.get();
    // Throws if the Lazy handed back null, before getResources() would dereference it.
    Intrinsics.checkExpressionValueIsNotNull(object, "activity.get()");
    // A null theme means the colour is read from the resources alone, without resolving theme
    // attributes.
    promptBuilder.setMessageBackground(ResourcesCompat.getColor(((Activity)object).getResources(), com.welvarel.controller.R.color.primary, null));
    promptBuilder.setTitleTextAppearance(com.welvarel.controller.R.style.TextAppearance_AppCompat_Headline);
    promptBuilder.setContentTextAppearance(com.welvarel.controller.R.style.TextAppearance_AppCompat_Subhead);
    // Adding the built cling here sets its place in the sequence; the builder is then replaced
    // rather than reused.
    tapTargetSequence.addCling(promptBuilder.build());
    promptBuilder = new com.majeur.cling.Cling.Builder((Context)activityProvider.get());
    promptBuilder.setTitle(com.welvarel.controller.R.string.alerts_motion_tutorial_set_push_title);
    promptBuilder.setContent(com.welvarel.controller.R.string.alerts_motion_tutorial_set_push_message);
    ViewTarget target2 = new ViewTarget((Activity)activityProvider.get(), com.welvarel.controller.R.id.alert_setting_push_switch);
    promptBuilder.setTarget(target2);
    Object object2 = this.activityProvider.get();
    Intrinsics.checkExpressionValueIsNotNull(object2, "activity.get()");
    promptBuilder.setMessageBackground(ResourcesCompat.getColor(((Activity)object2).getResources(), com.welvarel.controller.R.color.primary, null));
    promptBuilder.setTitleTextAppearance(com.welvarel.controller.R.style.TextAppearance_AppCompat_Headline);
    promptBuilder.setContentTextAppearance(com.welvarel.controller.R.style.TextAppearance_AppCompat_Subhead);
    tapTargetSequence.addCling(promptBuilder.build());
    promptBuilder = new com.majeur.cling.Cling.Builder((Context)activityProvider.get());
    promptBuilder.setTitle(com.welvarel.controller.R.string.alerts_motion_tutorial_set_sensitivity_title);
    promptBuilder.setContent(com.welvarel.controller.R.string.alerts_motion_tutorial_set_sensitivity_message);
    ViewTarget target3 = new ViewTarget((Activity)activityProvider.get(), com.welvarel.controller.R.id.alert_setting_motion_sen_seek);
    promptBuilder.setTarget(target3);
    Object object3 = this.activityProvider.get();
    Intrinsics.checkExpressionValueIsNotNull(object3, "activity.get()");
    promptBuilder.setMessageBackground(ResourcesCompat.getColor(((Activity)object3).getResources(), com.welvarel.controller.R.color.primary, null));
    promptBuilder.setTitleTextAppearance(com.welvarel.controller.R.style.TextAppearance_AppCompat_Headline);
    promptBuilder.setContentTextAppearance(com.welvarel.controller.R.style.TextAppearance_AppCompat_Subhead);
    tapTargetSequence.addCling(promptBuilder.build());
    promptBuilder = new com.majeur.cling.Cling.Builder((Context)activityProvider.get());
    promptBuilder.setTitle(com.welvarel.controller.R.string.alerts_motion_tutorial_set_switch_title);
    promptBuilder.setContent(com.welvarel.controller.R.string.alerts_motion_tutorial_set_switch_message);
    ViewTarget target4 = new ViewTarget((Activity)activityProvider.get(), com.welvarel.controller.R.id.alert_setting_motion_detection_switch);
    promptBuilder.setTarget(target4);
    Object object4 = this.activityProvider.get();
    Intrinsics.checkExpressionValueIsNotNull(object4, "activity.get()");
    promptBuilder.setMessageBackground(ResourcesCompat.getColor(((Activity)object4).getResources(), com.welvarel.controller.R.color.primary, null));
    promptBuilder.setTitleTextAppearance(com.welvarel.controller.R.style.TextAppearance_AppCompat_Headline);
    promptBuilder.setContentTextAppearance(com.welvarel.controller.R.style.TextAppearance_AppCompat_Subhead);
    tapTargetSequence.addCling(promptBuilder.build());
    // Fetched again from the lazy delegate, which returns the same manager that the four clings
    // were just added to.
    ClingManager sequence = this.getSequence();
    // Starts the sequence only when isStarted() reports false, so a sequence already in that state is not
    // started twice.
    if (!sequence.isStarted()) {
      ClingManager sequence2 = this.getSequence();
      // Starts the sequence with all clings queued so far, which after repeated calls includes
      // earlier copies of the four prompts.
      sequence2.start();
    }
  }
}
