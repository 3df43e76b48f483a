/*
 * Shows a camera card whose camera is offline and turns a tap on it into a retry. The shared
 * INSTANCE is applied through the base render, which has already hidden the optional views. bind
 * then only switches on the dimmed name and subtitle, the no-connection icon and text, the retry
 * label and the no-connection card colour.
 */
package app.cameras.list;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvarel.controller.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraItemOfflineState extends CameraItemState {
	public static final CameraItemOfflineState INSTANCE = new CameraItemOfflineState();

	@Override
	protected void bind(CameraItemViewHolder itemView) {
		Intrinsics.checkParameterIsNotNull(itemView, "itemView");

		// Clears any snapshot left on this reused holder by the camera it showed before.
		itemView.getSnapshotImageView().setImageURI((String) null);

		View nameTextView = itemView.getNameTextView();

		nameTextView.setVisibility(View.VISIBLE);
		// Alpha 0.6 dims the labels. render never resets alpha, so the visible state sets it back
		// to 1.0.
		nameTextView.setAlpha(0.6F);
		View subtitleTextView = itemView.getSubtitleTextView();

		subtitleTextView.setVisibility(View.VISIBLE);
		subtitleTextView.setAlpha(0.6F);
		itemView.getNoConnectionImageView().setVisibility(View.VISIBLE);
		itemView.getNoConnectionTextView().setVisibility(View.VISIBLE);
		itemView.getRetryTextView().setVisibility(View.VISIBLE);
		int card_background_no_connection = R.color.card_background_no_connection;
		View rootView = itemView.itemView;
		Intrinsics.checkExpressionValueIsNotNull(rootView, "itemView");
		int color = ContextCompat.getColor(rootView.getContext(), card_background_no_connection);
		itemView.getCardView().setCardBackgroundColor(color);
	}

	@Override
	public boolean handleClick(CameraItemViewHolder itemView) {
		Intrinsics.checkParameterIsNotNull(itemView, "itemView");
		// Hands the retry to the holder and returns true, marking the tap as handled, where the
		// base handleClick returns false.
		itemView.onAttachView();
		return true;
	}

	private CameraItemOfflineState() {
		super((DefaultConstructorMarker) null);
	}
}
