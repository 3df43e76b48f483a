/*
 * Adds even spacing around each list item, with top spacing only on the first one.
 */
package app.cameras.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvarel.controller.R;

import org.jetbrains.annotations.NotNull;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    // Spacing below an item, reduced by the card shadow on both sides of the gap.
    private final int bottomSpacing;

    public SpacingItemDecoration( Context context) {
            Resources resources = context.getResources();
            this.spacing = resources.getDimensionPixelOffset(R.dimen.space_xsmall);
            // For example, 8 px of spacing and a 2 px shadow give 8 - 2 * 2 = 4 px below each
            // item.
            this.bottomSpacing = this.spacing - resources.getDimensionPixelOffset(R.dimen.video_item_card_shadow) * 2;
    }

    @Override
    public void getItemOffsets( @NotNull Rect outRect,  @NotNull View view,  @NotNull RecyclerView parent,  @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.bottomSpacing;
        // Other items keep the top of 0 set by the superclass; a view with no adapter position
        // (-1) also gets no top spacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = this.spacing;
        }

    }
}
