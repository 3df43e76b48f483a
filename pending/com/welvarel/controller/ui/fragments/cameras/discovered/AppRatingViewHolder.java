package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.view.View;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;

import kotlin.b0.i_2;
import kotlin.y.d.j_2;
import kotlin.y.d.s;
import kotlin.y.d.w;
import kotlin.z.d_2;

/**
 * List item asking the user to rate the app; each of its three buttons reports to the Listener.
 */
public final class AppRatingViewHolder extends BaseNotificationViewHolder implements View.OnClickListener {

  public interface Listener {
    void onCloseClicked();
    void onLoveClicked();
    void onSucksClicked();
  }

  /**
   * Property references for the bound views; each getter reads its own slot (0 close, 1 love, 2
   * sucks), so any reordering here must be matched in the getters.
   */
  static final i_2[] $$delegatedProperties;

  static {
    i_2[] properties = new i_2[3];
    s closeButtonReference = new s(w.a(AppRatingViewHolder.class), "closeButton", "getCloseButton()Landroid/view/View;");
    w.a(closeButtonReference);
    properties[0] = closeButtonReference;
    s loveButtonReference = new s(w.a(AppRatingViewHolder.class), "loveButton", "getLoveButton()Landroid/view/View;");
    w.a(loveButtonReference);
    properties[1] = loveButtonReference;
    s sucksButtonReference = new s(w.a(AppRatingViewHolder.class), "sucksButton", "getSucksButton()Landroid/view/View;");
    w.a(sucksButtonReference);
    properties[2] = sucksButtonReference;
    $$delegatedProperties = properties;
  }

  /**
   * Field initializers run after super(itemView), so the bindings are in place by the time the
   * constructor body wires the click listeners.
   */
  private final d_2 closeButtonProperty = ButterknifeKt.bindView(this, R.id.app_rating_close_button);

  private final d_2 loveButtonProperty = ButterknifeKt.bindView(this, R.id.app_rating_love_it_button);

  private final d_2 sucksButtonProperty = ButterknifeKt.bindView(this, R.id.app_rating_sucks_button);

  /**
   * Optional; clicks that arrive while it is null are dropped.
   */
  private AppRatingViewHolder.Listener listener;

  public final void setListener(AppRatingViewHolder.Listener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    // Views are told apart by comparing them with the bound buttons; a click from any other view
    // does nothing.
    if (j_2.a(view, this.getCloseButton())) {
      AppRatingViewHolder.Listener listener = this.listener;
      if (listener != null) {
        listener.onCloseClicked();
      }
    } else if (j_2.a(view, this.getLoveButton())) {
      AppRatingViewHolder.Listener listener = this.listener;
      if (listener != null) {
        listener.onLoveClicked();
      }
    } else if (j_2.a(view, this.getSucksButton())) {
      AppRatingViewHolder.Listener listener = this.listener;
      if (listener != null) {
        listener.onSucksClicked();
      }
    }
  }


  /**
   * This holder is the click listener for all three buttons, which is why onClick must dispatch on
   * the view.
   */
  public AppRatingViewHolder(View itemView) {
    super(itemView);

    this.getCloseButton().setOnClickListener(this);
    this.getLoveButton().setOnClickListener(this);
    this.getSucksButton().setOnClickListener(this);
  }

  private final View getCloseButton() {
    return (View) closeButtonProperty.getValue(this, $$delegatedProperties[0]);
  }

  private final View getLoveButton() {
    return (View) loveButtonProperty.getValue(this, $$delegatedProperties[1]);
  }

  private final View getSucksButton() {
    return (View) sucksButtonProperty.getValue(this, $$delegatedProperties[2]);
  }
}
