/*
 * Declares one callback that receives a View of subtype V.
 */
package app.di;

import android.view.View;

public interface ViewInjector<V extends View> {

  void injectView(V view);
}
