/*
 * Receives press and release events as direction codes, such as those PtzFrameLayout sends.
 */
package com.welvarel.controller.ui.views;

public interface DirectionListener {
    void onDirectionPressed(int i);

    void onDirectionReleased(int i);
}
