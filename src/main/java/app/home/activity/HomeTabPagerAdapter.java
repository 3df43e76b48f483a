/*
 * Maps ViewPager indexes onto three home tabs (your cameras as slot 0, discover as slot 1,
 * favourites as slot 2), any subset of which may be switched on in the feature flags. getCount
 * counts the enabled flags. resolveTabPosition turns a pager index into a slot so that disabled
 * tabs leave no gaps. getPageTitle and getItem both switch on that slot to pick a string resource
 * or a fragment from the TabFragmentProvider. The flags are queried on every call rather than
 * stored, so results follow whatever the flags return at that moment.
 */
package app.home.activity;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvarel.controller.R;
import app.config.FeatureFlags;

public class HomeTabPagerAdapter extends FragmentPagerAdapter {

   private final Activity activity;
   private final FeatureFlags tabConfig;
   private final TabFragmentProvider tabFragments;

   public HomeTabPagerAdapter(
      Activity activity,
      FeatureFlags tabConfig,
      FragmentManager fragmentManager,
      TabFragmentProvider tabFragments) {
      super(fragmentManager);
      this.activity = activity;
      this.tabConfig = tabConfig;
      this.tabFragments = tabFragments;
   }

   /**
    * Get the real tab position taking into account any enabled tabs.
    */
   private int resolveTabPosition(int position) {
      // The count, not the flags alone, picks the branch; with three or zero tabs no case matches
      // and the index comes back unchanged.
      final int count = getCount();
      switch (count) {
         case 2:
            if (tabConfig.isYoursEnabled()) {
               // With two tabs and yours on, the index already equals the slot if discovery is the
               // other tab, or if the index is 0.
               if (tabConfig.isDiscoveryEnabled() || position == 0) {
                  return position;
               }
               // "Yours" and favourites remain, so pager index 1 is the favourites slot.
               return position + 1;
            }
            // Yours is off, so discover and favourites remain: index 0 becomes slot 1 and index 1
            // becomes slot 2.
            position += 1;
            break;
         // With one tab, index 0 steps past each disabled slot in order, ending at slot 0, 1 or 2
         // for whichever single flag is on.
         case 1:
            if (tabConfig.isYoursEnabled()) return position;
            position += 1;
            if (tabConfig.isDiscoveryEnabled()) return position;
            position += 1;
      }
      return position;
   }

   @Nullable
   @Override public CharSequence getPageTitle(int position) {
      // A resolved slot whose flag is off gives a null title, while a slot outside 0 to 2 defers
      // to the base adapter.
      switch (resolveTabPosition(position)) {
         case 0:
            if (tabConfig.isYoursEnabled()) {
               return activity.getString(R.string.home_your_cameras);
            }
            break;
         case 1:
            if (tabConfig.isDiscoveryEnabled()) {
               return activity.getString(R.string.home_discover);
            }
            break;
         case 2:
            if (tabConfig.isFavoritesEnabled()) {
               return activity.getString(R.string.home_favourites);
            }
            break;
         default:
            return super.getPageTitle(position);
      }
      return null;
   }

   @Override public Fragment getItem(int position) {
      // Logs the raw pager index, not the resolved slot.
      timber.log.Timber.d("Instantiate HomeTab: %d", position);

      switch (resolveTabPosition(position)) {
         case 0:
            if (tabConfig.isYoursEnabled()) {
               return tabFragments.yourCamerasFragment();
            }
            break;
         case 1:
            if (tabConfig.isDiscoveryEnabled()) {
               return tabFragments.discoverFragment();
            }
            break;
         case 2:
            if (tabConfig.isFavoritesEnabled()) {
               return tabFragments.favouritesFragment();
            }
            break;
      }

      return new Fragment(); // Fallback when the resolved tab is disabled.
   }

   @Override public int getCount() {
      int count = 0;
      if (tabConfig.isYoursEnabled()) count++;
      if (tabConfig.isDiscoveryEnabled()) count++;
      if (tabConfig.isFavoritesEnabled()) count++;
      return count;
   }

   /**
    * Get the true position of the second ViewPager tab.
    */
   public int getSecondTabPosition() {
      // For example, with yours off, or with only yours and favourites on, index 1 resolves to
      // slot 2 (favourites); with all three on it stays 1.
      return resolveTabPosition(1);
   }
}
