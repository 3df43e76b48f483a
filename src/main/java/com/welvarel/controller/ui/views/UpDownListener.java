/*
 * Receives press and release of a touched view; PtzFrameLayout implements it.
 */
package com.welvarel.controller.ui.views;

import android.view.View;

interface UpDownListener {
    void onDown(View view);

    void onUp(View view);
}
