/*
 * Extends RecyclerView with an optional empty view that is cross-faded against the list according
 * to the adapter's item count. An inner observer stays registered on the current adapter, and
 * setAdapter and swapAdapter move it from the old adapter to the new one. Every data change,
 * adapter change or setEmptyView call ends in updateEmptyState, which decides emptiness, runs the
 * fade and notifies the listener.
 */
package com.welvarel.ui.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;

/**
 * RecyclerView that can hold an empty view and will handle show/hiding the empty view based on the adapter.
 */
public final class EmptyRecyclerView extends RecyclerView {

 /**
  * The view is held through a SoftReference, so the adapter's reference to this observer does not
  * by itself keep the view reachable. Once the reference is cleared, the callbacks do nothing.
  */
 private static final class EmptyObserver extends RecyclerView.AdapterDataObserver {
  private final SoftReference<EmptyRecyclerView> viewRef;

  public EmptyObserver(EmptyRecyclerView recyclerView) {
   super();
   viewRef = new SoftReference<>(recyclerView);
  }

  /**
   * Only these three callbacks are overridden because they are the ones that change the item
   * count; change and move notifications leave it as it was.
   */
  @Override
  public void onChanged() {
   EmptyRecyclerView current = viewRef.get();
   if(current != null) {
    current.updateEmptyState();
   }
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
   EmptyRecyclerView current = viewRef.get();
   if(current != null) {
    current.updateEmptyState();
   }
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
   EmptyRecyclerView current = viewRef.get();
   if(current != null) {
    current.updateEmptyState();
   }
  }
 }

 public interface OnEmptyListener {
  void onEmptyChanged(boolean isEmpty);
 }

 /**
  * There is one observer per view, and both adapter setters unregister it from the old adapter
  * first, so it is attached to at most one adapter at a time.
  */
 private final EmptyObserver observer = new EmptyObserver(this);

 private View emptyView;
 private OnEmptyListener listener;

 public EmptyRecyclerView(Context context) {
  super(context);
 }

 public EmptyRecyclerView(Context context, AttributeSet attrs) {
  super(context, attrs);
 }

 public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
 }

 public final OnEmptyListener getOnEmptyListener() {
  return listener;
 }

 @Override
 public void setAdapter(RecyclerView.Adapter adapter) {
  // Unregistering from the old adapter stops it from driving this view's empty state. Like
  // swapAdapter, this method recomputes the state once the new adapter is set.
  RecyclerView.Adapter<?> oldAdapter = getAdapter();
  if(oldAdapter != null) {
   oldAdapter.unregisterAdapterDataObserver(observer);
  }
  super.setAdapter(adapter);
  if(adapter != null) {
   adapter.registerAdapterDataObserver(observer);
  }

  updateEmptyState();
 }

 public final void setEmptyView(View view) {
  emptyView = view;
  // Starting the empty view at alpha 0 and the list at alpha 1 gives the fade a known starting
  // point, so a newly set empty view fades in.
  if(view != null) {
   view.setAlpha(0.0f);
   this.setAlpha(1.0f);
  }

  updateEmptyState();
 }

 public final void setOnEmptyListener(OnEmptyListener listener) {
  this.listener = listener;
 }

 @Override
 public void swapAdapter(RecyclerView.Adapter adapter, boolean removeAndRecycleExistingViews) {
  RecyclerView.Adapter<?> oldAdapter = getAdapter();
  if(oldAdapter != null) {
   oldAdapter.unregisterAdapterDataObserver(observer);
  }
  super.swapAdapter(adapter, removeAndRecycleExistingViews);
  if(adapter != null) {
   adapter.registerAdapterDataObserver(observer);
  }

  updateEmptyState();
 }

 /**
  * Will update the state of the empty view and listener if set.
  */
 public final void updateEmptyState() {
  // Without an empty view, nothing is animated and the listener is not called. A null adapter or a
  // count of 0 counts as empty, while 3 items gives false.
  if(emptyView != null) {
   boolean empty = true;

   if(getAdapter() != null && getAdapter().getItemCount() != 0) {
    empty = false;
   }

   setEmptyVisible(empty);

   OnEmptyListener l = this.listener;
   if(l != null) {
    l.onEmptyChanged(empty);
   }
  }
 }

 private void setEmptyVisible(boolean isEmpty) {

  final int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
  // The targets mirror each other. When empty, the empty view goes from its current alpha to 1 and
  // the list goes to 0; when there are items, it is the reverse.
  final ObjectAnimator animateEmptyView = ObjectAnimator.ofFloat(emptyView, "alpha", (emptyView != null ? emptyView.getAlpha() : 1f), (isEmpty ? 1f : 0f));
  animateEmptyView.setDuration(duration);

  final ObjectAnimator animateRecyclerView = ObjectAnimator.ofFloat(this, "alpha", this.getAlpha(), (isEmpty ? 0f : 1f));
  animateRecyclerView.setDuration(duration);

  if (isEmpty) {
   // A GONE empty view is first made VISIBLE at alpha 0, because otherwise its fade-in could not
   // be seen.
   if (emptyView != null && emptyView.getVisibility() == View.GONE) {
    emptyView.setVisibility(View.VISIBLE);
    emptyView.setAlpha(0f);
   }
  } else {
   // If there are items and the empty view is already GONE, there is nothing to hide, so neither
   // animator is started.
   if (emptyView != null && emptyView.getVisibility() == View.GONE) {
    return;
   }

   animateEmptyView.addListener(new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
     // Once the fade-out ends, the empty view is set GONE so it leaves the layout; the GONE check
     // above brings it back on the next empty state.
     View view = emptyView;
     if (view != null) {
      view.setVisibility(View.GONE);
     }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
   });
  }

  // Both animators start together with the medium animation time, so the list and the empty view
  // cross-fade.
  animateEmptyView.start();
  animateRecyclerView.start();
 }
}
