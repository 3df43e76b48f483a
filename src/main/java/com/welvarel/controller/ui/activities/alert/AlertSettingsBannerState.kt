/*
 * Models the motion-detection alert banner as a small set of states, each of which redraws the
 * controller's armed and muted banner views when render is called. Every render first runs the
 * base method, which detaches both click listeners and clears the subscription set that all states
 * share through the companion object, so only the timers of the most recently rendered state stay
 * live. Prompt shows the armed banner and opens a snooze picker on tap. ActiveMuted shows a live
 * countdown, unmutes on tap and switches the banner back to Prompt when the mute ends.
 */
package com.welvarel.controller.ui.activities.alert

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.res.CalendarUtils
import app.alert.SnoozeDialogs
import com.welvarel.controller.R
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

internal sealed class AlertSettingsBannerState {
    open fun render(controller: AlertSettingsController) {
        // Listeners and timers are cleared first so a previous state's handlers cannot fire after
        // the banner has moved to another state.
        controller.bannerMotionDetectionArmed.setOnClickListener(null)
        controller.bannerMotionDetectionMuted.setOnClickListener(null)

        clearSubscriptions()
    }

    /**
     * Hidden keeps only the base behaviour: it drops listeners and timers but leaves the
     * visibility of both views as it was.
     */
    object Hidden : AlertSettingsBannerState()
    object Idle : AlertSettingsBannerState() {
        override fun render(controller: AlertSettingsController) {
            super.render(controller)
            controller.bannerMotionDetectionArmed.visibility = View.GONE
            controller.bannerMotionDetectionMuted.visibility = View.GONE
        }
    }

    object Prompt : AlertSettingsBannerState() {
        override fun render(controller: AlertSettingsController) {
            super.render(controller)

            controller.bannerMotionDetectionMuted.visibility = View.GONE
            controller.bannerMotionDetectionArmed.apply {
                visibility = View.VISIBLE
                setOnClickListener(MuteDurationClickListener(controller))
            }
        }

        class MuteDurationClickListener(private val controller: AlertSettingsController) : View.OnClickListener {
            override fun onClick(v: View) {
                // The selected duration goes to the controller's snoozeAlerts; the banner itself
                // is not re-rendered here.
                SnoozeDialogs.showSnoozeSelector(controller.alertConstraint) { duration ->
                    controller.snoozeAlerts(duration)
                }
            }
        }
    }

    class ActiveMuted(val mutedUntil: Long) : AlertSettingsBannerState() {
        override fun render(controller: AlertSettingsController) {
            super.render(controller)

            // The same builder and bold span are reused on every refresh of the text.
            val builder = SpannableStringBuilder()
            val boldSpan = StyleSpan(Typeface.BOLD)
            // Rebuilds the text from the time left at the moment of the call. Minutes are
            // truncated, so 150,000 ms remaining shows as 2. The tap-to-unmute string, when
            // present, is appended and made bold across exactly its own range.
            val message: () -> Spannable = {
                val duration = TimeUnit.MINUTES.convert(mutedUntil - CalendarUtils.getCurrentTime(), TimeUnit.MILLISECONDS)
                builder.clear()
                builder.append(controller.getString(
                        R.string.alert_settings_banner_armed_muted_format, duration))
                val tapToUnmute = controller.getString(R.string.alert_settings_banner_armed_muted_tap_to_unmute)
                if (tapToUnmute != null) {
                    builder.append(tapToUnmute)
                    builder.setSpan(boldSpan, builder.length - tapToUnmute.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                builder
            }

            controller.bannerMotionDetectionArmed.visibility = View.GONE
            controller.bannerMotionDetectionMuted.apply {
                text = message()
                // The text is set once right away, so the banner shows a value before the first
                // 5-second tick of the interval below.
                visibility = View.VISIBLE

                // Set up a timer to keep the text in sync.
                subscriptions.add(Observable.interval(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CountdownUpdater(this, this@ActiveMuted, message, controller)))

                // Set up a timer to show the prompt banner again once the mute has run out
                subscriptions.add(Observable.timer(
                        mutedUntil - CalendarUtils.getCurrentTime(),
                        TimeUnit.MILLISECONDS
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Renders Prompt when the remaining time has elapsed; because render
                            // clears the shared subscriptions, this also stops the countdown
                            // interval.
                            Prompt.render(controller)
                        })

                // Tapping the muted banner asks the controller to unsnooze without waiting for the
                // timer.
                setOnClickListener {
                    controller.unsnoozeAlerts()
                }
            }
        }

        /**
         * States built from the same end time compare equal, which matches hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActiveMuted

            return mutedUntil == other.mutedUntil
        }

        override fun hashCode(): Int = mutedUntil.hashCode()

        /**
         * Only the view and the message lambda are stored; each tick replaces the text with a
         * freshly built spannable.
         */
        class CountdownUpdater internal constructor(
                private val view: TextView,
                state: ActiveMuted,
                private val message: () -> CharSequence,
                controller: AlertSettingsController
        ) : Action1<Long> {
            override fun call(t: Long) {
                view.setText(message(), TextView.BufferType.SPANNABLE)
            }
        }
    }

    fun clearSubscriptions() = subscriptions.clear()

    companion object {
        // A single set serves the whole sealed hierarchy, so rendering any state unsubscribes the
        // timers of the previous one. Clear keeps the set usable for new subscriptions.
        val subscriptions = CompositeSubscription()
    }
}
