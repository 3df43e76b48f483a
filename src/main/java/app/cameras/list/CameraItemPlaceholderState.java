/*
 * Shows a card still waiting for its camera. After the base render hides everything, bind clears
 * the previous snapshot and shows the progress bar, the connecting text and the placeholder image.
 * The name and subtitle stay hidden, and taps fall through to the base handleClick, which returns
 * false.
 */
package app.cameras.list;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraItemPlaceholderState extends CameraItemState {
	public static final CameraItemPlaceholderState INSTANCE = new CameraItemPlaceholderState();

	@Override
	protected void bind(CameraItemViewHolder itemView) {
		Intrinsics.checkParameterIsNotNull(itemView, "itemView");
		itemView.getSnapshotImageView().setImageURI((String) null);
		itemView.getProgressBar().setVisibility(View.VISIBLE);
		itemView.getConnectingText().setVisibility(View.VISIBLE);
		itemView.getPlaceholderImageView().setVisibility(View.VISIBLE);
	}

	private CameraItemPlaceholderState() {
		super((DefaultConstructorMarker) null);
	}
}
