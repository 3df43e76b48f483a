/*
 * Defines the display states of a camera list card and render, the single entry point that applies
 * one to a CameraItemViewHolder. render first resets the holder to a neutral look, then lets the
 * concrete state's bind switch on what it needs, then reports the state to the holder as a
 * visitor. Each state keeps no fields and exists as one INSTANCE, so a single object serves every
 * card.
 */
package app.cameras.list;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvarel.controller.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CameraItemState {
	private final void accept(CameraItemState.ItemStateVisitor visitor) {
		visitor.visit(this);
	}

	public final void render(CameraItemViewHolder itemView) {
		Intrinsics.checkParameterIsNotNull(itemView, "itemView");

		// Hides every optional view and restores the default card colour, so bind only has to show
		// things and nothing leaks from the state a recycled holder had before; alpha is not reset
		// here.
		itemView.getConnectingText().setVisibility(View.GONE);
		itemView.getProgressBar().setVisibility(View.GONE);
		itemView.getNameTextView().setVisibility(View.GONE);
		itemView.getSubtitleTextView().setVisibility(View.GONE);
		itemView.getRebooting2TextView().setVisibility(View.GONE);
		itemView.getRebootingFailedTextView().setVisibility(View.GONE);
		itemView.getPlaceholderImageView().setVisibility(View.GONE);
		itemView.getNoConnectionImageView().setVisibility(View.GONE);
		itemView.getNoConnectionTextView().setVisibility(View.GONE);
		itemView.getRetryTextView().setVisibility(View.GONE);

		int card_background = R.color.card_background;
		View rootView = itemView.itemView;
		Intrinsics.checkExpressionValueIsNotNull(rootView, "itemView");
		int color = ContextCompat.getColor(rootView.getContext(), card_background);
		itemView.getCardView().setCardBackgroundColor(color);

		itemView.getTestingRetryTextView().setVisibility(View.GONE);
		itemView.getTesting2TextView().setVisibility(View.GONE);
		itemView.getTestingFailedTextView().setVisibility(View.GONE);

		this.bind(itemView);
		// Runs after bind so the holder learns the state once its views are set. The cast requires
		// the holder to implement ItemStateVisitor, else a ClassCastException is thrown.
		this.accept((CameraItemState.ItemStateVisitor)itemView);
	}

	public boolean handleClick(CameraItemViewHolder itemView) {
		Intrinsics.checkParameterIsNotNull(itemView, "itemView");
		return false;
	}

	protected abstract void bind(CameraItemViewHolder itemView);

	private CameraItemState() {
	}

	/**
	 * The only constructor subclasses can reach; the marker argument is ignored.
	 */
	public CameraItemState(DefaultConstructorMarker $constructor_marker) {
		this();
	}

	public interface ItemStateVisitor {
		void visit(CameraItemState state);
	}

	/**
	 * Leaves the card exactly as render reset it: every optional view hidden and the default card
	 * colour.
	 */
	public static final class IdleItemState extends CameraItemState {
		public static final CameraItemState.IdleItemState INSTANCE = new CameraItemState.IdleItemState();

		@Override
		protected void bind(CameraItemViewHolder itemView) {
			Intrinsics.checkParameterIsNotNull(itemView, "itemView");
		}

		private IdleItemState() {
			super((DefaultConstructorMarker)null);
		}
	}
}
