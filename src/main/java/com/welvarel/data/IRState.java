/*
 * Four IRState values: STATEFUL, OFF, ON and AUTO.
 */
package com.welvarel.data;

public enum IRState {

    STATEFUL, OFF, ON, AUTO
}
