// Stand-in for android-cling: Target, what a Cling points at; the overlay places its message beside it.
package com.majeur.cling;

import android.graphics.Rect;

public abstract class Target {
    /** The target's bounds in window coordinates, or null when it is not on screen. */
    abstract Rect getBounds();
}
