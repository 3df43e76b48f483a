/*
 * Swaps the cameras tab of ChannelTabFragments so that it shows MyCamerasFragment instead of the
 * base content.
 */
package com.welvarel.controller.ui.activities.home;

import androidx.fragment.app.Fragment;

import app.home.activity.ChannelTabFragments;

import com.welvarel.controller.ui.fragments.cameras.MyCamerasFragment;

/**
 * Supplies the cameras fragment for the home tabs.
 */
public class HomeCamerasFragmentProvider extends ChannelTabFragments {
    @Override
    public Fragment yourCamerasFragment() {
        // Each call builds a new fragment; no instance is cached or reused between calls.
        return MyCamerasFragment.Companion.newInstance();
    }
}
