/*
 * Chooses the fragments for the home tabs: favourites and discover both use ChannelFragment, told
 * apart only by the channel key string passed to newInstance.
 */
package app.home.activity;

import androidx.fragment.app.Fragment;

import app.cameras.list.ChannelFragment;

public class ChannelTabFragments implements TabFragmentProvider {
    @Override
    public Fragment favouritesFragment() {
        return ChannelFragment.COMPANION.newInstance("FAVORITES_CHANNEL");
    }

    @Override
    public Fragment discoverFragment() {
        return ChannelFragment.COMPANION.newInstance("FEATURED_CHANNEL");
    }

    @Override
    public Fragment yourCamerasFragment() {
        return null;
    }
}
