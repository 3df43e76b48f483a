/*
 * Dagger module for one channel, built with the channel type from the fragment arguments. It
 * provides a new LinearLayoutManager for the activity and picks which presenter serves as the
 * ChannelController.
 */
package app.cameras.list;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import org.jetbrains.annotations.NotNull;

@Module
public final class ChannelModule {


    private final String channelType;

    @Provides
    @NotNull
    public final RecyclerView.LayoutManager provideLayoutManager(@NotNull Activity activity) {
        return new LinearLayoutManager(activity);
    }

    // The favourites channel gets its own controller; every other type uses discovery.
    @Provides
    @NotNull
    public final ChannelController provideController(@NotNull Lazy<DiscoverPresenter> discovery,
                                                     @NotNull Lazy<FavouritesPresenter> favourite) {

        Object controller;
        // A null type switches on 0 and falls to default. Only a type that reaches the case label
        // and also equals FAVORITES_CHANNEL gets the favourites presenter; every other value,
        // including a different string that lands in that case, gets discovery.
        switch( this.channelType != null ? this.channelType.hashCode() : 0) {
            case 2008023771:
                if (channelType.equals("FAVORITES_CHANNEL")) {
                    controller = favourite.get();
                } else {
                    controller = discovery.get();
                }
                break;
            default:
                controller = discovery.get();
        }

        return (ChannelController)controller;
    }

    public ChannelModule( String channelType) {
        this.channelType = channelType;
    }
}
