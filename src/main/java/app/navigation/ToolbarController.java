/*
 * Wraps an optional Toolbar so screens can set titles, menus, logo, visibility and a back button
 * without checking for it; every call does nothing until attachToolbar supplies a non-null
 * toolbar. The controller registers itself as the toolbar's menu click listener. It passes each
 * click on to the listeners added with addMenuItemListener, while the back button goes through
 * Navigator.goBack.
 */
package app.navigation;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.core.R;

import java.util.Map;
import java.util.WeakHashMap;

public class ToolbarController implements Toolbar.OnMenuItemClickListener {

    private final Navigator navigator;
    /**
     * A WeakHashMap used as a set. Listeners are held weakly, so one whose other references are
     * gone drops out even without removeMenuItemListener, and the order in which listeners are
     * asked is not defined.
     */
    private final Map<Toolbar.OnMenuItemClickListener, Void> menuItemListeners = new WeakHashMap<>();

    @Nullable
    private Toolbar toolbar;

    public ToolbarController(@NonNull Navigator navigator) {
        this.navigator = navigator;
    }

    public void inflateMenu(int menuId) {
        if (toolbar != null) toolbar.inflateMenu(menuId);
    }

    public void setTitleRes(int titleRes) {
        if (null != toolbar) toolbar.setTitle(titleRes);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The first listener returning true stops the loop and consumes the click; false means no
        // listener handled it.
        for (Toolbar.OnMenuItemClickListener listener : menuItemListeners.keySet()) {
            if (null != listener && listener.onMenuItemClick(menuItem)) return true;
        }
        return false;
    }

    public void attachToolbar(@Nullable Toolbar toolbar) {
        this.toolbar = toolbar;
        // Passing null only clears the field; a toolbar attached earlier keeps this controller as
        // its listener.
        if (null != toolbar) toolbar.setOnMenuItemClickListener(this);
    }

    public void removeMenuItemListener(Toolbar.OnMenuItemClickListener listener) {
        this.menuItemListeners.remove(listener);
    }

    @Nullable
    public MenuItem findMenuItem(@IdRes int menuItemRes) {
        if (null != toolbar && null != toolbar.getMenu()) return toolbar.getMenu().findItem(menuItemRes);
        return null;
    }

    public void showLogo() {
        if (null != toolbar) toolbar.setLogo(R.drawable.ic_actionbar_icon);
    }

    public void setMenuItemEnabled(int menuItemRes, boolean enabled) {
        if (null != toolbar) {
            MenuItem item = toolbar.getMenu().findItem(menuItemRes);
            // Disabling also hides the item, so passing false removes it from view as well.
            if (null != item) item.setVisible(enabled).setEnabled(enabled);
        }
    }

    public void addMenuItemListener(Toolbar.OnMenuItemClickListener listener) {
        this.menuItemListeners.put(listener, null);
    }

    public void setTitle(String title) {
        if (null != toolbar) toolbar.setTitle(title);
    }

    public void setVisible(boolean visible) {
        if (null != this.toolbar) {
            this.toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showBackButton() {
        if (null != toolbar) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back presses from the toolbar follow the same path as the activity's back
                    // handling.
                    navigator.goBack();
                }
            });
        }
    }

}
