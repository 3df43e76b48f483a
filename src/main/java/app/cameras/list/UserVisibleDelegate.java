/*
 * Backs ChannelFragment's user-visible flag and forwards each write to the controller's setStarted
 * while the fragment is started.
 */
package app.cameras.list;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class UserVisibleDelegate extends ObservableProperty<Boolean> {

    final ChannelFragment fragment;

    public UserVisibleDelegate( Object initialValue, Object value, ChannelFragment fragment) {
        super((Boolean) value);
        this.fragment = fragment;
    }

    // Changes are only passed on to the controller while the fragment is started.
    @Override
    protected void afterChange(@NotNull KProperty<?> property, Boolean oldValue, Boolean newValue) {
        boolean newState = newValue.booleanValue();
        oldValue.booleanValue();
        // Fires on every write, even with an unchanged value, which StartedDelegate relies on to
        // send the value again after a start.
        if (ChannelFragment.isStartedInternal(this.fragment)) {
            this.fragment.getController().setStarted(newState);
        }
    }
}
