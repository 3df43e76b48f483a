package app.home.activity;

import androidx.fragment.app.Fragment;

/**
 * Interface for instantiating the home tab fragments.
 */
public interface TabFragmentProvider {
   /**
    * Each call is expected to return a fresh fragment for the pager.
    */
   Fragment discoverFragment();

   Fragment favouritesFragment();

   Fragment yourCamerasFragment();
}
