/*
 * Lookup tables indexed by enum ordinal that give selected constants a case number. VALID maps to
 * 1, and OFF, ON and MUTED map to 1, 2 and 3. Constants not set keep the array default of 0.
 */
package com.welvarel.controller.ui.activities.alert;

import app.alert.billing.BillingManager2;

import com.welvarel.data.MDState;

public final class BillingStateSwitchMap {
    public static final int[] $SwitchMap$app$core$controller$alert$billing$store$BillingManager2$BillingState =
            new int[BillingManager2.BillingState.values().length];
    public static final int[] $SwitchMap$com$owlr$data$MDState;

    static {
        $SwitchMap$app$core$controller$alert$billing$store$BillingManager2$BillingState[BillingManager2.BillingState.VALID.ordinal()] = 1;
        $SwitchMap$com$owlr$data$MDState = new int[MDState.values().length];
        $SwitchMap$com$owlr$data$MDState[MDState.OFF.ordinal()] = 1;
        $SwitchMap$com$owlr$data$MDState[MDState.ON.ordinal()] = 2;
        $SwitchMap$com$owlr$data$MDState[MDState.MUTED.ordinal()] = 3;
    }
}
