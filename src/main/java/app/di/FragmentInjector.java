/*
 * Declares one callback that receives a Fragment of subtype F.
 */
package app.di;

import androidx.fragment.app.Fragment;

public interface FragmentInjector<F extends Fragment> {

  void injectFragment(F fragment);
}
