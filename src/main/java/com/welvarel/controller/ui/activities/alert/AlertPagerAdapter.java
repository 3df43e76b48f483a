/*
 * Feeds a FragmentPagerAdapter from the OnboardingPages list. In each pair, the first value is the
 * Kotlin class of a page fragment and the second is the page title.
 */
package com.welvarel.controller.ui.activities.alert;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class AlertPagerAdapter extends FragmentPagerAdapter {
  public AlertPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public int getCount() {
    // The list is read on every call, so the count, the fragments and the titles all follow the
    // same list.
    return app.alert.setup.OnboardingPages.getPages().size();
  }

  @Override
  public Fragment getItem(int position) {
    try {
      // Creates a new fragment by reflection through its no-argument constructor. A bad position,
      // a bad cast or a failed constructor is rethrown as is.
      return (Fragment) JvmClassMappingKt.getJavaClass((KClass<?>) ((Pair<?, ?>)app.alert.setup.OnboardingPages.getPages().get(position)).getFirst()).newInstance();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return (CharSequence)(((Pair<?, ?>)app.alert.setup.OnboardingPages.getPages().get(position)).getSecond());
  }

  // Rethrows reflection failures unchanged without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
