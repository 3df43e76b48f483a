package com.welvarel.controller.ui.activities.onboarding;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.welvarel.controller.R;

/**
 * Three fixed pages whose texts and icons come from a primary set or a negative set; the mode can
 * be switched while pages are live.
 */
public class OnboardingPagerAdapter extends PagerAdapter {

    private final String[] primaryTexts;
    private final String[] negativeTexts;

    /**
     * The icon arrays and both string arrays must each hold at least getCount() entries, or
     * bindPageItem fails with an index error.
     */
    private final int[] primaryIcons = new int[]{
            R.drawable.ic_lock,
            R.drawable.ic_standing_camera,
            R.drawable.ic_wand};

    private final int[] negativeIcons = new int[]{
            R.drawable.ic_lock,
            R.drawable.ic_standing_camera,
            R.drawable.ic_shop};

    private boolean showingNegative;
    private SparseArray<View> pageViews;

    public OnboardingPagerAdapter(Activity activity) {
        // Keeps every page view created so far, keyed by position, so a mode switch can rebind
        // them in place.
        pageViews = new SparseArray<>(3);

        primaryTexts = activity.getResources().getStringArray(R.array.onboarding_text);
        negativeTexts = activity.getResources().getStringArray(R.array.negative_onboarding_text);
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container.
     *
     * @param container the containing View in which the page will be shown
     * @param position  the page position to be instantiated
     * @return Returns the View of the new page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.onboarding_pager_item, container, false);

        // Views are never removed from the map when destroyed, so a rebind may also touch pages
        // that are detached.
        pageViews.append(position, view);
        bindPageItem(position, view);

        container.addView(view);

        return view;
    }

    /**
     * Rebinds already created pages to the current mode without recreating them through the pager.
     */
    private void refreshPageViews() {

        for (int i = 0; i < pageViews.size(); i++) {
            int position = pageViews.keyAt(i);
            View pageView = pageViews.get(position);
            bindPageItem(position, pageView);
        }
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container.
     *
     * @param container the containing View from which the page will be removed.
     * @param position  the page position to be removed.
     * @param object    the same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void bindPageItem(final int position, View view) {
        TextView label = view.findViewById(R.id.onboarding_pager_item_text);
        ImageView icon = view.findViewById(R.id.onboarding_pager_item_icon);

        String[] texts = showingNegative ? negativeTexts : primaryTexts;
        int[] icons = showingNegative ? negativeIcons : primaryIcons;

        label.setText(texts[position]);
        icon.setImageResource(icons[position]);
    }

    public boolean isShowingNegative() {
        return showingNegative;
    }

    public void showNegativeMode() {
        showingNegative = true;
        refreshPageViews();
    }

    public void showPositiveMode() {
        showingNegative = false;
        refreshPageViews();
    }
}
