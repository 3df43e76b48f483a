package app.navigation;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Arrays;

/**
 * A {@link ViewPresenter} is a container for logic that has a presence in an interface and
 * requires a lifecycle. Presenters receive a {@link View} in attach(), which calls the
 * onAttach hook; detach() calls onDetach and releases the view.
 */


public abstract class ViewPresenter implements Presentable {

    private View view;

    protected abstract void onAttach();

    protected abstract void onDetach();

    /**
     * The view is stored before onAttach, so getView is already usable inside the hook. The view
     * may be null.
     */
    public final void attach(@Nullable View view) {
        this.view = view;
        onAttach();
    }

    public final void detach() {
        // onDetach runs while the view is still set. getView returns null only afterwards.
        onDetach();
        this.view = null;
    }

    public final View getView() {
        return this.view;
    }

    /**
     * The attached view under the name the presenters use (rootView in Kotlin).
     */
    @Nullable
    public final View getRootView() {
        return this.view;
    }

    @Nullable
    public final String getString(@StringRes int titleId, @NonNull Object... format) {
        Context context;
        if (null != this.view) {
            context = this.view.getContext();
        } else {
            context = null;
        }
        if (null != context) {
            return context.getString(titleId, Arrays.copyOf(format, format.length));
        }
        return null;
    }
}
