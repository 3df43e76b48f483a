/*
 * create() always returns one shared factory. Each get() still makes a new
 * ArpHardwareAddressFinder, so the finders are not shared.
 */
package app.discovery;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<ArpHardwareAddressFinder> {
    @SuppressWarnings("InstantiationOfUtilityClass")
    private static final SingletonFactory INSTANCE = new SingletonFactory();

    public static SingletonFactory create() {
        return INSTANCE;
    }

    @Override
    public ArpHardwareAddressFinder get() {
        return new ArpHardwareAddressFinder();
    }
}
