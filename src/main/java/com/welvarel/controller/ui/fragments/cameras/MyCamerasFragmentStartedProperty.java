/*
 * Observable started flag for MyCamerasFragment that pushes each change to the fragment's
 * controller.
 */
package com.welvarel.controller.ui.fragments.cameras;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class MyCamerasFragmentStartedProperty extends ObservableProperty {
   @Override
   protected void afterChange(KProperty property, Object oldValue, Object newValue) {
      Intrinsics.checkParameterIsNotNull(property, "property");
      boolean started = (Boolean) newValue;
      boolean wasStarted = (Boolean) oldValue;
      // Acts only on a real change, so setting the same value twice does nothing.
      if (wasStarted != started && wasStarted != started) {
         this.fragment.getController().setVisible(started);
         // The user-visible flag is reassigned to its current value. ObservableProperty calls
         // afterChange on every set, so after a start controller.setSelected receives the current
         // visibility. After a stop nothing is sent, because started is now false.
         MyCamerasFragment.applyUserVisible(this.fragment, MyCamerasFragment.isUserVisibleFlag(this.fragment));
      }

   }

   public MyCamerasFragmentStartedProperty(Object initialValue, Object value, MyCamerasFragment fragment) {
      // Only value seeds the property, and initialValue is not read.
      super(value);
      this.fragment = fragment;
   }

   final MyCamerasFragment fragment;
}
