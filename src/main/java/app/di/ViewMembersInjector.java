/*
 * Same single-method shape as ViewInjector, kept as a separate interface type.
 */
package app.di;

import android.view.View;

public interface ViewMembersInjector<V extends View> {

  void injectView(V view);
}
