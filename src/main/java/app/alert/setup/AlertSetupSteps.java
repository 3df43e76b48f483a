/*
 * Holds the ordered setup screens, each a fragment class paired with its title. The static
 * initializer fills the list once when the class loads, and getSteps returns that same list.
 */
package app.alert.setup;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class AlertSetupSteps {
    private static final ArrayList<Pair<Class<? extends AlertSetupFragment>, String>> steps;

    public static final ArrayList<Pair<Class<? extends AlertSetupFragment>, String>> getSteps() {
        return steps;
    }

    static {
        // List order is step order: email first, then motion sensitivity, then the final push
        // screen.
        ArrayList list = CollectionsKt.arrayListOf(new Pair[]{TuplesKt.to(EmailSetupFragment.class, "Setup Email Address"), TuplesKt.to(MotionSensitivityFragment.class, "Set Motion Sensitivity"), TuplesKt.to(SetupSuccessFragment.class, "Enable Push?")});
        steps = list;
    }
}
