/*
 * Provides the single extra row of the camera list, which shows either an app-rating prompt or a
 * custom inline notification, and handles clicks on that row's buttons. Three fields carry the
 * state: visible (the rating prompt was asked for), notification (the current custom message) and
 * shown (whether the row is counted in the adapter). updateShown and isNotificationShown recompute
 * shown and tell the lazily resolved listener about each change through onShown and onHidden.
 * Content changes go out through onNotificationChanged. A notification takes priority over the
 * rating prompt: setting one clears visible, and getViewType picks the notification type whenever
 * one is set. Clicking a notification button records its key as dismissed in user preferences and
 * clears the notification, which hides the row.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.fragments.cameras.discovered.AppRatingViewHolder;
import com.welvarel.controller.ui.fragments.cameras.discovered.BaseNotificationViewHolder;
import com.welvarel.controller.ui.fragments.cameras.discovered.InlineMessageViewHolder;
import com.welvarel.data.InlineNotification;

import app.preferences.UserPreferences;
import camera.list.holders.CameraViewHolder;
import app.navigation.Navigator;

import dagger.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class DefaultInlineNotificationManager implements InlineNotificationManager,
        InlineMessageViewHolder.InlineMessageListener {

    /**
     * Only these two values pass isSupportedViewType, and onCreateViewHolder treats every value
     * other than 2 as the notification layout.
     */
    private static final int VIEW_TYPE_APP_RATING = 2;
    private static final int VIEW_TYPE_CUSTOM_NOTIFICATION = 4;

    private final Navigator navigationController;
    private final UserPreferences appPreferences;
    /**
     * The listener is only resolved when get() is first called, and each state change calls get()
     * again instead of storing the result.
     */
    private final Lazy<InlineNotificationManagerListener> adapterCallbacks;

    /**
     * Unlike the other constructor arguments this one is not null-checked, and it is handed as-is
     * to every rating holder that gets bound.
     */
    private AppRatingViewHolder.Listener ratingCallback;
    /**
     * Can only hold true while no notification is set, because setVisible drops the request when
     * one is set.
     */
    private boolean visible;
    private InlineNotification notification;

    /**
     * The row is counted in the adapter only while this is true, and only updateShown or
     * isNotificationShown change it.
     */
    private boolean shown;

    @Override
    public int getItemCount() {
        // Reports 1 row while the rating prompt or a notification is shown and 0 rows otherwise;
        // this count follows the shown flag.
        int adapterSize = 0;
        if (this.shown) {
            adapterSize = 1;
        }
        return adapterSize;
    }


    /**
     * Compares the holder's exact runtime class, so a subclass of either holder type is not
     * counted as supported.
     */
    @Override
    public boolean isSupportedHolder(CameraViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        return ArraysKt.contains(HOLDER_CLASSES, holder.getClass());
    }

    @Override
    public boolean isSupportedViewType( int viewType) {
        // The int is boxed so that contains can compare it with equals against the Integer array.
        return ArraysKt.contains(VIEW_TYPES, Integer.valueOf(viewType));
    }

    @Override
    public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        BaseNotificationViewHolder holder;
        // The layout is inflated with attachToRoot set to false, because the RecyclerView attaches
        // the row view itself.
        switch (viewType) {
            case VIEW_TYPE_APP_RATING: {
                final View inflate = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.element_app_rating, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare\u2026pp_rating, parent, false)");
                holder = new AppRatingViewHolder(inflate);
                break;
            }
            default: {
                final View inflate = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.element_inline_message, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare\u2026e_message, parent, false)");
                holder = new InlineMessageViewHolder(inflate);
                break;
            }
        }
        return holder;
    }

    @Override
    public void bindViewHolder(CameraViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // A rating holder gets only the rating listener. A message holder gets the current
        // notification, which can be null, and this manager as its click listener. Holders of any
        // other type are left as they are.
        if (holder instanceof AppRatingViewHolder) {
            ((AppRatingViewHolder) holder).setListener(getRatingCallback());
        } else if (holder instanceof InlineMessageViewHolder) {
            InlineMessageViewHolder holder1 = (InlineMessageViewHolder) holder;
            holder1.bind(getNotification());
            holder1.setListener((InlineMessageViewHolder.InlineMessageListener) this);
        }
    }

    public DefaultInlineNotificationManager(Navigator navigationController,
                                            Lazy<InlineNotificationManagerListener> adapterCallbacks,
                                            AppRatingViewHolder.Listener ratingCallback,
                                            UserPreferences appPreferences) {
        Intrinsics.checkParameterIsNotNull(navigationController, "navigationController");
        Intrinsics.checkParameterIsNotNull(adapterCallbacks, "adapterCallbacks");
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");
        this.navigationController = navigationController;
        this.adapterCallbacks = adapterCallbacks;
        this.ratingCallback = ratingCallback;
        this.appPreferences = appPreferences;
    }

    /**
     * For a non-null value, the rating request is cleared first (setVisible also runs
     * updateShown), then shown is recomputed. The listener hears onNotificationChanged only when
     * the new value differs from the old one by equals, so setting the same notification twice
     * sends no change.
     */
    public void setNotification(InlineNotification newNotification) {
        InlineNotification previousNotification = this.notification;
        this.notification = newNotification;
        if (newNotification != null) {
            setVisible(false);
            updateShown(true);
            if (!Intrinsics.areEqual(previousNotification, newNotification)) {
                this.adapterCallbacks.get().onNotificationChanged();
            }
        } else {
            updateShown(false);
        }
    }

    public void updateShown(boolean notifyListeners) {
        boolean didShouldBeShown;
        boolean shouldBeShown;
        // For example, if the listener is not blocked, visible is false and a notification is set,
        // the result is true. While the listener is blocked it is always false.
        shouldBeShown = !this.adapterCallbacks.get().isBlocked() && (isVisible() || getNotification() != null);
        // The listener is only told about transitions, so recomputing to the same value fires
        // neither onShown nor onHidden.
        didShouldBeShown = this.shown != shouldBeShown;
        this.shown = shouldBeShown;
        if (didShouldBeShown) {
            if (shouldBeShown) {
                this.adapterCallbacks.get().onShown();
            } else {
                this.adapterCallbacks.get().onHidden();
            }
        }
    }

    @Override
    public boolean isNotificationShown() {
        boolean didShouldBeShown;
        boolean shouldBeShown;

        // Because of the AND with the current shown flag, this query can only switch the row off,
        // never on. For example, if the listener becomes blocked, the next call sets shown to
        // false, fires onHidden and returns false.
        shouldBeShown = this.shown
                && !this.adapterCallbacks.get().isBlocked()
                && (isVisible() || this.getNotification() != null);

        didShouldBeShown = this.shown != shouldBeShown;
        this.shown = shouldBeShown;
        if (didShouldBeShown) {
            if (shouldBeShown) {
                this.adapterCallbacks.get().onShown();
            } else {
                this.adapterCallbacks.get().onHidden();
            }
        }
        return this.shown;
    }

    /**
     * Works in this order: open the negative action, add the key to the dismissed list, then clear
     * the notification, which recomputes shown and can fire onHidden. Keys are appended without
     * checking, so the same key can be stored more than once.
     */
    @Override
    public void onNegativeClicked() {
        InlineNotification notification = this.getNotification();
        if (notification != null) {
            InlineNotification $receiver = notification;
            if ($receiver != null) {
                this.navigationController.openUri($receiver.getNegativeButtonAction());
                String key = $receiver.getKey();
                // toMutableList builds a new list, so the list from preferences is not changed in
                // place, and the whole new list is written back.
                List<String> event = CollectionsKt.toMutableList((Collection<String>) getPreferences().getDismissedNotificationKeys());
                event.add(key);
                getPreferences().setDismissedNotificationKeys(event);
                this.setNotification((InlineNotification) null);
            }
        }

    }

    /**
     * Follows the same steps as onNegativeClicked but opens the neutral button's action.
     */
    @Override
    public void onNeutralClicked() {
        InlineNotification notification = this.getNotification();
        if (notification != null) {
            InlineNotification receiver = notification;
            if (receiver != null) {
                this.navigationController.openUri((receiver).getNeutralButtonAction());
                String key = (receiver).getKey();
                List<String> event = CollectionsKt.toMutableList((Collection<String>) getPreferences().getDismissedNotificationKeys());
                event.add(key);
                getPreferences().setDismissedNotificationKeys(event);
                this.setNotification((InlineNotification) null);
            }
        }
    }

    /**
     * Follows the same steps as onNegativeClicked but opens the positive button's action.
     */
    @Override
    public void onPositiveClicked() {
        InlineNotification notification = this.getNotification();
        if (notification != null) {
            InlineNotification receiver = notification;
            if (receiver != null) {
                this.navigationController.openUri((receiver).getPositiveButtonAction());
                String key = (receiver).getKey();
                List<String> event = CollectionsKt.toMutableList((Collection<String>) getPreferences().getDismissedNotificationKeys());
                event.add(key);
                getPreferences().setDismissedNotificationKeys(event);
                this.setNotification((InlineNotification) null);
            }
        }

    }

    public AppRatingViewHolder.Listener getRatingCallback() {
        return this.ratingCallback;
    }

    public InlineNotification getNotification() {
        return this.notification;
    }

    public final UserPreferences getPreferences() {
        return this.appPreferences;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Returns 4 while a notification is set and 2 otherwise, so a pending notification always
     * takes the place of the rating prompt.
     */
    public int getViewType() { return getNotification() != null ? VIEW_TYPE_CUSTOM_NOTIFICATION : VIEW_TYPE_APP_RATING; }

    public void setRatingVisible(boolean visible) { setVisible(visible); }

    /**
     * The new visible value is the request AND no notification. For example, setVisible(true)
     * while a notification is set leaves visible false and sends no change. onNotificationChanged
     * fires only when the prompt goes from unrequested to requested, and only after updateShown
     * has already run.
     */
    public void setVisible(boolean shouldShow) {
        boolean oldShown = this.visible;
        this.visible = shouldShow && this.getNotification() == null;
        updateShown(true);
        if (shouldShow && this.getNotification() == null) {
            if (!oldShown) {
                this.adapterCallbacks.get().onNotificationChanged();
            }
        }
    }

    @Override
    public void onCloseClicked() {
        // Unlike the button handlers, no action URI is opened. The key is only recorded as
        // dismissed and the notification is cleared.
        InlineNotification notification = this.getNotification();
        if (notification != null) {
            InlineNotification inlineNotification = notification;
            String key = inlineNotification.getKey();
            List<String> event = CollectionsKt.toMutableList((Collection<String>) getPreferences().getDismissedNotificationKeys());
            event.add(key);
            getPreferences().setDismissedNotificationKeys(event);
            this.setNotification((InlineNotification) null);
        }
    }

    // Kotlin companion object instance
    static {
        // The companion instance is created when the class loads and is not stored anywhere.
        new Companion(null);
    }

    private static final Integer[] VIEW_TYPES = new Integer[]{VIEW_TYPE_APP_RATING, VIEW_TYPE_CUSTOM_NOTIFICATION};
    private static final Class[] HOLDER_CLASSES = new Class[]{AppRatingViewHolder.class, InlineMessageViewHolder.class};

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
