/*
 * Factory that Dagger calls for the list's layout manager. Each get() takes the current Activity
 * from its provider and asks ChannelModule for a layout manager built on it.
 */
package app.cameras.list;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LayoutManagerProvider implements Factory<RecyclerView.LayoutManager> {

    private final ChannelModule module;
    private final Provider<Activity> activityProvider;

    public LayoutManagerProvider(ChannelModule module, Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static LayoutManagerProvider create (ChannelModule module, Provider<Activity> activityProvider) {
        return new LayoutManagerProvider(module, activityProvider);
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return proxyProvideLayoutManager(module, activityProvider.get());
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager( ChannelModule instance,  Activity activity) {
        // A null from the module would become a NullPointerException with this message;
        // ChannelModule returns a new LinearLayoutManager, so the check passes.
        return (RecyclerView.LayoutManager) Preconditions.checkNotNull(
                instance.provideLayoutManager(activity),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
