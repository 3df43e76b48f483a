/*
 * A control pad with four arrow child views, found by id when read. After inflation, each arrow
 * gets its own touch listener, which reports press and release back to this layout through
 * UpDownListener. On a press, the layout sets its background to the drawable for that arrow and
 * sends the direction code to the DirectionListener. On a release, it restores the base drawable
 * and sends the same code as released. When no listener is set, only the background changes.
 */
package com.welvarel.controller.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;

public final class PtzFrameLayout extends FrameLayout implements UpDownListener {
    /**
     * Holds the property references the getters pass to their delegates: index 0 is left, 1 up, 2
     * right and 3 down. The getters' indices must match this order.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * May be null; in that case presses and releases only change the background.
     */
    private DirectionListener directionListener;
    /**
     * Each delegate finds its child by id when read through the matching getter.
     */
    private final ReadOnlyProperty downView$delegate = ButterknifeKt.bindView(this, R.id.player_controller_ptz_down);
    private final ReadOnlyProperty leftView$delegate = ButterknifeKt.bindView(this, R.id.player_controller_ptz_left);
    private final ReadOnlyProperty rightView$delegate = ButterknifeKt.bindView(this, R.id.player_controller_ptz_right);
    private final ReadOnlyProperty upView$delegate = ButterknifeKt.bindView(this, R.id.player_controller_ptz_up);

    // Property references backing the bound view delegates.
    static {
        // The array positions set here are the indices used by getLeftView, getUp, getRightView
        // and getDown.
        KProperty[] properties = new KProperty[4];
        PropertyReference1Impl left = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PtzFrameLayout.class), "left", "getLeft()Landroid/view/View;");
        Reflection.property1(left);
        properties[0] = left;
        PropertyReference1Impl up = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PtzFrameLayout.class), "up", "getUp()Landroid/view/View;");
        Reflection.property1(up);
        properties[1] = up;
        PropertyReference1Impl right = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PtzFrameLayout.class), "right", "getRight()Landroid/view/View;");
        Reflection.property1(right);
        properties[2] = right;
        PropertyReference1Impl down = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PtzFrameLayout.class), "down", "getDown()Landroid/view/View;");
        Reflection.property1(down);
        properties[3] = down;
        $$delegatedProperties = properties;
    }

    /**
     * Only the XML inflation constructor exists, and both arguments are checked as non-null.
     */
    public PtzFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    @Override
    public void onDown(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The background is updated before the listener is told about the press.
        highlight(view, true);
        notifyDirectionPressed(view);
    }

    @Override
    public void onUp(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        highlight(view, false);
        notifyDirectionReleased(view);
    }

    public final DirectionListener getDirectionListener() {
        return this.directionListener;
    }

    @Override
    protected void onFinishInflate() {
        // The arrow children exist only once inflation has finished, so touch listeners are
        // attached here and not in the constructor.
        super.onFinishInflate();
        attachTouchListener(getLeftView());
        attachTouchListener(getUp());
        attachTouchListener(getRightView());
        attachTouchListener(getDown());
    }

    public final void setDirectionListener(DirectionListener directionListener) {
        this.directionListener = directionListener;
    }

    private final View getLeftView() {
        return (View) this.leftView$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final View getUp() {
        return (View) this.upView$delegate.getValue(this, $$delegatedProperties[1]);
    }

    private final View getRightView() {
        return (View) this.rightView$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final View getDown() {
        return (View) this.downView$delegate.getValue(this, $$delegatedProperties[3]);
    }

    // Direction codes: 0 left, 1 up, 2 right, 3 down.
    private final void notifyDirectionPressed(View view) {
        DirectionListener listener = this.directionListener;
        // areEqual uses equals, which for views compares identity. A view that matches none of the
        // four arrows sends no event.
        if (listener != null) {
            if (Intrinsics.areEqual(view, getLeftView())) {
                listener.onDirectionPressed(0);
            } else if (Intrinsics.areEqual(view, getUp())) {
                listener.onDirectionPressed(1);
            } else if (Intrinsics.areEqual(view, getRightView())) {
                listener.onDirectionPressed(2);
            } else if (Intrinsics.areEqual(view, getDown())) {
                listener.onDirectionPressed(3);
            }
        }
    }

    /**
     * Sends the same direction codes as notifyDirectionPressed, so a listener can pair each press
     * with its release.
     */
    private final void notifyDirectionReleased(View view) {
        DirectionListener listener = this.directionListener;
        if (listener != null) {
            if (Intrinsics.areEqual(view, getLeftView())) {
                listener.onDirectionReleased(0);
            } else if (Intrinsics.areEqual(view, getUp())) {
                listener.onDirectionReleased(1);
            } else if (Intrinsics.areEqual(view, getRightView())) {
                listener.onDirectionReleased(2);
            } else if (Intrinsics.areEqual(view, getDown())) {
                listener.onDirectionReleased(3);
            }
        }
    }

    private final void attachTouchListener(View view) {
        // Each arrow gets its own listener instance because the pressed flag is tracked per view.
        view.setOnTouchListener(new UpDownTouchListener(this));
    }

    /**
     * When z is false, the background always returns to the base layer, whichever arrow was
     * released.
     */
    private final void highlight(View view, boolean z) {
        int defaultBackground = R.drawable.ic_ptz_layer;
        if (!z) {
            setBackgroundResource(defaultBackground);
            return;
        }
        // If the view matches no arrow, background stays 0, and setBackgroundResource(0) removes
        // the background.
        int background = 0;
        if (Intrinsics.areEqual(view, getLeftView())) {
            background = R.drawable.ic_ptz_left;
        } else if (Intrinsics.areEqual(view, getUp())) {
            background = R.drawable.ic_ptz_up;
        } else if (Intrinsics.areEqual(view, getRightView())) {
            background = R.drawable.ic_ptz_right;
        } else if (Intrinsics.areEqual(view, getDown())) {
            background = R.drawable.ic_ptz_down;
        }
        setBackgroundResource(background);
    }

    /**
     * Turns a touch gesture on one arrow into onDown and onUp calls. A drag that leaves the arrow
     * counts as a release.
     */
    private static final class UpDownTouchListener implements OnTouchListener {
        /**
         * Reused on every move event, so no new Rect is allocated for each event.
         */
        private final Rect hitRect = new Rect();
        private final UpDownListener listener;
        /**
         * True from DOWN until a release is sent. While it is false, MOVE events are ignored.
         */
        private boolean pressed;

        public UpDownTouchListener(UpDownListener upDownListener) {
            Intrinsics.checkParameterIsNotNull(upDownListener, "upDownListener");
            this.listener = upDownListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Intrinsics.checkParameterIsNotNull(view, "v");
            Intrinsics.checkParameterIsNotNull(motionEvent, "event");
            // The action values are MotionEvent constants: 0 is DOWN, 1 is UP, 2 is MOVE and 3 is
            // CANCEL. Any other action returns false.
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked != 2) {
                        if (actionMasked != 3) {
                            return false;
                        }
                    } else if (!this.pressed) {
                        // A move that comes after the finger has already left the arrow is
                        // ignored, so it does not produce another onUp.
                        return false;
                    } else {
                        // The visible rect is in the view's own coordinates, the same as getX and
                        // getY. For example, on a 100 by 100 arrow, a finger at (120, 40) lies
                        // outside it, so onUp is sent.
                        view.getLocalVisibleRect(this.hitRect);
                        if (this.hitRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            // The finger is still on the arrow: the event is consumed and no
                            // callback is made.
                            return true;
                        }
                        this.listener.onUp(view);
                        this.pressed = false;
                        return true;
                    }
                }
                // Reached for both UP and CANCEL, which end the press the same way.
                this.listener.onUp(view);
                this.pressed = false;
                return true;
            }
            // DOWN: reports the press and turns on handling of move events.
            this.listener.onDown(view);
            this.pressed = true;
            return true;
        }
    }
}
