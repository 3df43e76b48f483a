/*
 * Backs ChannelFragment's started flag. After each change it pushes the new value to the
 * controller as user visibility, then rewrites the user-visible flag so that its delegate forwards
 * it under the new started state.
 */
package app.cameras.list;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class StartedDelegate extends ObservableProperty<Boolean> {

    final ChannelFragment fragment;

    // On a real change, the controller is updated and the current user visibility is re-applied.
    @Override
    protected void afterChange(@NotNull KProperty<?> property, Boolean oldValue, Boolean newValue) {
        boolean newState = newValue.booleanValue();
        boolean oldState = oldValue.booleanValue();
        if (oldState != newState) {
            this.fragment.getController().setUserVisible(newState);
            // The new started value is already stored, so after a start the visibility is sent
            // again; after a stop the user-visible delegate forwards nothing.
            ChannelFragment.updateVisibility(this.fragment, ChannelFragment.isUserVisibleInternal(this.fragment));
        }
    }

    public StartedDelegate( Object initialValue, Object value, ChannelFragment fragment) {
        super((Boolean) value);
        this.fragment = fragment;
    }
}
