/*
 * Maps the ordinal of each IRState constant to a case number: ON to 1, OFF to 2 and AUTO to 3. The
 * slot of any other constant stays 0.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.IRState;

public final class IrStateSwitchMap {
    public static final int[] $SwitchMap$com$owlr$data$IRState = new int[IRState.values().length];

    static {
        $SwitchMap$com$owlr$data$IRState[IRState.ON.ordinal()] = 1;
        $SwitchMap$com$owlr$data$IRState[IRState.OFF.ordinal()] = 2;
        $SwitchMap$com$owlr$data$IRState[IRState.AUTO.ordinal()] = 3;
    }
}
