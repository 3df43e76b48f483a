/*
 * Shows a card for a connected camera. After the base render has hidden the other views, bind
 * shows the name and subtitle at full opacity and makes the card background transparent.
 */
package app.cameras.list;

import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraItemVisibleState extends CameraItemState {
	public static final CameraItemVisibleState INSTANCE = new CameraItemVisibleState();

	@Override
	protected void bind(CameraItemViewHolder itemView) {
		Intrinsics.checkParameterIsNotNull(itemView, "itemView");
		View view = itemView.getNameTextView();

		view.setVisibility(View.VISIBLE);
		// Alpha is reset to 1.0 because render does not reset it, and the offline state leaves 0.6
		// on a recycled holder.
		view.setAlpha(1.0F);

		view = itemView.getSubtitleTextView();

		view.setVisibility(View.VISIBLE);
		view.setAlpha(1.0F);

		View rootView = itemView.itemView;
		Intrinsics.checkExpressionValueIsNotNull(rootView, "itemView");
		int color = ContextCompat.getColor(rootView.getContext(), android.R.color.transparent);
		itemView.getCardView().setCardBackgroundColor(color);
	}

	private CameraItemVisibleState() {
		super((DefaultConstructorMarker) null);
	}
}
