/*
 * Holds a rating prompt row in the camera list with three buttons (close, love and sucks) and
 * turns their clicks into calls on a Listener supplied from outside. Each button is bound lazily
 * through a ButterknifeKt.bindView delegate and read through a getter that passes its KProperty
 * from the static $$delegatedProperties array. The constructor registers this holder as the click
 * listener of all three buttons. onClick then chooses the callback by comparing the clicked view
 * with each button in turn.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.view.View;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;

public final class AppRatingViewHolder extends BaseNotificationViewHolder implements View.OnClickListener {

  public interface Listener {
    void onCloseClicked();
    void onLoveClicked();
    void onSucksClicked();
  }

  /**
   * Entries are in index order 0 close, 1 love, 2 sucks, and each getter below reads its own
   * index, so this order and the getters must change together.
   */
  static final KProperty[] $$delegatedProperties;

  static {
    KProperty[] properties = new KProperty[3];
    PropertyReference1Impl closeButtonReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppRatingViewHolder.class), "closeButton", "getCloseButton()Landroid/view/View;");
    Reflection.property1(closeButtonReference);
    properties[0] = closeButtonReference;
    PropertyReference1Impl loveButtonReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppRatingViewHolder.class), "loveButton", "getLoveButton()Landroid/view/View;");
    Reflection.property1(loveButtonReference);
    properties[1] = loveButtonReference;
    PropertyReference1Impl sucksButtonReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppRatingViewHolder.class), "sucksButton", "getSucksButton()Landroid/view/View;");
    Reflection.property1(sucksButtonReference);
    properties[2] = sucksButtonReference;
    $$delegatedProperties = properties;
  }

  private final ReadOnlyProperty closeButtonProperty = ButterknifeKt.bindView(this, R.id.app_rating_close_button);

  private final ReadOnlyProperty loveButtonProperty = ButterknifeKt.bindView(this, R.id.app_rating_love_it_button);

  private final ReadOnlyProperty sucksButtonProperty = ButterknifeKt.bindView(this, R.id.app_rating_sucks_button);

  /**
   * Null until setListener is called, and every click before then is dropped.
   */
  private AppRatingViewHolder.Listener listener;

  public final void setListener(AppRatingViewHolder.Listener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    // Intrinsics.areEqual is a null-safe equals. A view matching none of the three buttons falls
    // through without any callback.
    if (Intrinsics.areEqual(view, this.getCloseButton())) {
      AppRatingViewHolder.Listener listener = this.listener;
      if (listener != null) {
        listener.onCloseClicked();
      }
    } else if (Intrinsics.areEqual(view, this.getLoveButton())) {
      AppRatingViewHolder.Listener listener = this.listener;
      if (listener != null) {
        listener.onLoveClicked();
      }
    } else if (Intrinsics.areEqual(view, this.getSucksButton())) {
      AppRatingViewHolder.Listener listener = this.listener;
      if (listener != null) {
        listener.onSucksClicked();
      }
    }
  }


  /**
   * Field initializers run after super(itemView) and before this body, so the delegates already
   * exist when the getters are first used here.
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
