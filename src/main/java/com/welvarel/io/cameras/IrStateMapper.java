/*
 * Converts the comma-separated IR feature text into a set of IRState values, and converts a single
 * IRState into a command string.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.IRState;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IrStateMapper {
    /**
     * Tokens are matched exactly, with no trimming or case folding, so " IROn" is skipped. Unknown
     * tokens are dropped, and the LinkedHashSet keeps first-seen order without duplicates.
     * Example: "IROn,IRAuto,IROn,Zoom" gives [ON, AUTO], and an empty string gives an empty set.
     */
    public static final Set<IRState> parseIrStates(String features) {
        Intrinsics.checkParameterIsNotNull(features, "features");
        Iterable parts = StringsKt.split(features, new char[]{','}, false, 0);
        Collection states = new LinkedHashSet();
        Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            IRState state;
            switch ((String) iterator.next()) {
                case "IRAuto":
                    state = IRState.AUTO;
                    break;
                case "IROff":
                    state = IRState.OFF;
                    break;
                case "IROn":
                    state = IRState.ON;
                    break;
                case "IRStateful":
                    state = IRState.STATEFUL;
                    break;
                default:
                    state = null;
                    break;
            }
            if (state != null) {
                states.add(state);
            }
        }
        return (Set) states;
    }

    /**
     * STATEFUL has no command and throws IllegalStateException, so callers may pass only ON, OFF
     * or AUTO.
     */
    public static final String toCommand(IRState irState) {
        Intrinsics.checkParameterIsNotNull(irState, "irState");
        switch (irState) {
            case AUTO:
                return "setIRAuto";
            case OFF:
                return "setIROff";
            case ON:
                return "setIROn";
            case STATEFUL:
            default:
                throw new IllegalStateException("Can only be ON/OFF/AUTO");
        }
    }
}
