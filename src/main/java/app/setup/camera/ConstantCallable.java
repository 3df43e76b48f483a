/*
 * Callable that returns the string given at construction, unchanged, on every call.
 */
package app.setup.camera;

import java.util.concurrent.Callable;

public final class ConstantCallable implements Callable {
    @Override
    public final String call() {
        return value;
    }

    final String value;
    public ConstantCallable(String value) {
        this.value = value;
    }
}
