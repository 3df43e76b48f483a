package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;
import android.content.Context;
import androidx.core.content.res.ResourcesCompat;
import b.f.a.b_2;
import b.f.a.g_2;
import dagger.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds and starts a four-step highlight tour over the alert settings screen of the supplied
 * Activity.
 */
public final class AlertTutorial {
  private final Lazy<Activity> activityProvider;
  private final kotlin.Lazy sequence$delegate;

  /**
   * Only the provider is held here; no Activity is resolved until the sequence or a prompt is
   * built.
   */
  public AlertTutorial(Lazy<Activity> activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    this.activityProvider = activity;
    // The sequence is created once, on first getSequence(), so later calls reuse the same b_2 and
    // the prompts already added to it.
    this.sequence$delegate = LazyKt.lazy((Function0)new Function0<b_2>() {
        @Override
        public final b_2 invoke() {
          return new b_2((Activity)activityProvider.get());
        }
      });
  }

  public final b_2 getSequence() {
    kotlin.Lazy sequence$delegate = this.sequence$delegate;
    return (b_2)sequence$delegate.getValue();
  }

  // Highlights the e-mail, push, sensitivity and motion detection controls in turn.
  public final void showTutorial() {
    // Calling showTutorial again appends four more prompts to that same shared sequence.
    b_2 tapTargetSequence = this.getSequence();
    b.f.a.a_2.b_2 promptBuilder = new b.f.a.a_2.b_2((Context)activityProvider.get());
    promptBuilder.d(com.welvarel.controller.R.string.alerts_motion_tutorial_set_email_address_title);
    promptBuilder.a(com.welvarel.controller.R.string.alerts_motion_tutorial_set_email_address_message);
    // The target is looked up by view id, so the email edit text must exist in the Activity's
    // current layout when this runs.
    g_2 target = new g_2((Activity)activityProvider.get(), com.welvarel.controller.R.id.alert_setting_email_edit_text);
    promptBuilder.a(target);
    Object object = this.activityProvider.get();
    Intrinsics.checkExpressionValueIsNotNull(object, "activity.get()");
    // Color is resolved through ResourcesCompat with a null theme, giving the plain resource value
    // on every API level.
    promptBuilder.c(ResourcesCompat.getColor(((Activity)object).getResources(), com.welvarel.controller.R.color.primary, null));
    promptBuilder.e(com.welvarel.controller.R.style.TextAppearance_AppCompat_Headline);
    promptBuilder.b(com.welvarel.controller.R.style.TextAppearance_AppCompat_Subhead);
    // Prompts run in the order they are added: email, push, sensitivity, then motion detection.
    tapTargetSequence.a(promptBuilder.a());
    // A fresh builder per step keeps settings of one prompt from leaking into the next.
    promptBuilder = new b.f.a.a_2.b_2((Context)activityProvider.get());
    promptBuilder.d(com.welvarel.controller.R.string.alerts_motion_tutorial_set_push_title);
    promptBuilder.a(com.welvarel.controller.R.string.alerts_motion_tutorial_set_push_message);
    g_2 target2 = new g_2((Activity)activityProvider.get(), com.welvarel.controller.R.id.alert_setting_push_switch);
    promptBuilder.a(target2);
    Object object2 = this.activityProvider.get();
    Intrinsics.checkExpressionValueIsNotNull(object2, "activity.get()");
    promptBuilder.c(ResourcesCompat.getColor(((Activity)object2).getResources(), com.welvarel.controller.R.color.primary, null));
    promptBuilder.e(com.welvarel.controller.R.style.TextAppearance_AppCompat_Headline);
    promptBuilder.b(com.welvarel.controller.R.style.TextAppearance_AppCompat_Subhead);
    tapTargetSequence.a(promptBuilder.a());
    promptBuilder = new b.f.a.a_2.b_2((Context)activityProvider.get());
    promptBuilder.d(com.welvarel.controller.R.string.alerts_motion_tutorial_set_sensitivity_title);
    promptBuilder.a(com.welvarel.controller.R.string.alerts_motion_tutorial_set_sensitivity_message);
    g_2 target3 = new g_2((Activity)activityProvider.get(), com.welvarel.controller.R.id.alert_setting_motion_sen_seek);
    promptBuilder.a(target3);
    Object object3 = this.activityProvider.get();
    Intrinsics.checkExpressionValueIsNotNull(object3, "activity.get()");
    promptBuilder.c(ResourcesCompat.getColor(((Activity)object3).getResources(), com.welvarel.controller.R.color.primary, null));
    promptBuilder.e(com.welvarel.controller.R.style.TextAppearance_AppCompat_Headline);
    promptBuilder.b(com.welvarel.controller.R.style.TextAppearance_AppCompat_Subhead);
    tapTargetSequence.a(promptBuilder.a());
    promptBuilder = new b.f.a.a_2.b_2((Context)activityProvider.get());
    promptBuilder.d(com.welvarel.controller.R.string.alerts_motion_tutorial_set_switch_title);
    promptBuilder.a(com.welvarel.controller.R.string.alerts_motion_tutorial_set_switch_message);
    g_2 target4 = new g_2((Activity)activityProvider.get(), com.welvarel.controller.R.id.alert_setting_motion_detection_switch);
    promptBuilder.a(target4);
    Object object4 = this.activityProvider.get();
    Intrinsics.checkExpressionValueIsNotNull(object4, "activity.get()");
    promptBuilder.c(ResourcesCompat.getColor(((Activity)object4).getResources(), com.welvarel.controller.R.color.primary, null));
    promptBuilder.e(com.welvarel.controller.R.style.TextAppearance_AppCompat_Headline);
    promptBuilder.b(com.welvarel.controller.R.style.TextAppearance_AppCompat_Subhead);
    tapTargetSequence.a(promptBuilder.a());
    b_2 sequence = this.getSequence();
    // Starts the sequence only when a() reports false, so a sequence already in that state is not
    // started twice.
    if (!sequence.a()) {
      b_2 sequence2 = this.getSequence();
      sequence2.b();
    }
  }
}
