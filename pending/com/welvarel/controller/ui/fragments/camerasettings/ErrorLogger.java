package com.welvarel.controller.ui.fragments.camerasettings;

/**
 * Stateless error callback that logs failures while loading the camera name; shared through
 * INSTANCE.
 */
public final class ErrorLogger<T> implements j.q.b_2<Throwable> {
    public static final ErrorLogger INSTANCE;

    @Override
    public final void a(Throwable e) {
        k.a.a_2.d(e, "Error while getting the camera name");
    }

    static {
        // A single shared instance is enough because the class has no state.
        ErrorLogger instance = new ErrorLogger<>();
        INSTANCE = instance;
    }
}
