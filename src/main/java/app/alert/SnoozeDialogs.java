/*
 * Shows a list dialog of six snooze durations and reports the chosen one, in minutes, to the
 * caller's listener. Two local function classes do the work: ResourceGetter turns string resource
 * ids into labels for the adapter, and MuteTimeSelector turns a picked list position into minutes
 * before calling the listener. Nothing is shown, and the listener is never called, when the view
 * or its context is null.
 */
package app.alert;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import app.progress.ListDialogs;

import com.welvarel.controller.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SnoozeDialogs {
    /**
     * The listener is checked first, so a null listener throws even when the view is null and no
     * dialog would be shown.
     */
    public static final void showSnoozeSelector(View view, Function1<? super Integer, Unit> muteTimeListener) {
        Intrinsics.checkParameterIsNotNull(muteTimeListener, "muteTimeListener");
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                // Captures the view's context so each string resource id becomes its label; the
                // Object overload unboxes the Number it is given and delegates to the int one.
                final class ResourceGetter extends Lambda implements Function1 {
                    ResourceGetter() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        return invoke(((Number) obj).intValue());
                    }

                    public final String invoke(int res) {
                        String string = context.getString(res);
                        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(res)");
                        return string;
                    }
                }

                ResourceGetter resourceGetter = new ResourceGetter();
                // Rows use the platform select_dialog_item layout with text in text1. The order of
                // the six labels added next must stay in step with the position-to-minutes chain
                // in MuteTimeSelector.
                ArrayAdapter optionsAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, android.R.id.text1);
                optionsAdapter.addAll(new String[]{resourceGetter.invoke(R.string.alert_snooze_selector_15min), resourceGetter.invoke(R.string.alert_snooze_selector_30min), resourceGetter.invoke(R.string.alert_snooze_selector_1hour), resourceGetter.invoke(R.string.alert_snooze_selector_2hours), resourceGetter.invoke(R.string.alert_snooze_selector_8hours), resourceGetter.invoke(R.string.alert_snooze_selector_24hours)});

                final class MuteTimeSelector extends Lambda implements Function1 {
                    MuteTimeSelector() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        invoke(((Number) obj).intValue());
                        return Unit.INSTANCE;
                    }

                    // Maps the selected list position to a snooze duration in minutes
                    public final void invoke(int position) {
                        // Example: position 3 gives 120 and position 5 gives 1440; any position
                        // outside 0 to 5 falls through to 0 minutes.
                        int minutes = position != 0 ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? position != 5 ? 0 : 1440 : 480 : 120 : 60 : 30
                                : 15;
                        muteTimeListener.invoke(minutes);
                    }
                }

                // Passes the title and cancel-button string ids, the adapter and a new
                // MuteTimeSelector to the ListDialogs helper; every other argument is passed as
                // null or as the values written here.
                ListDialogs.showListDialogWithDefaults$default(view, R.string.alert_snooze_selector_title, null, null, null, null, null, Integer.valueOf(R.string.alert_snooze_selector_cancel_button), null, null, optionsAdapter, new MuteTimeSelector(), 892, null);
            }
        }
    }
}
