/*
 * Observable user-visible flag for MyCamerasFragment. Every set, including one that keeps the same
 * value, forwards the value to controller.setSelected, but only while the fragment is started.
 */
package com.welvarel.controller.ui.fragments.cameras;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class MyCamerasFragmentUserVisibleProperty extends ObservableProperty {
   @Override
   protected void afterChange(KProperty property, Object oldValue, Object newValue) {
      Intrinsics.checkParameterIsNotNull(property, "property");
      boolean visible = (Boolean) newValue;
      ((Boolean) oldValue).booleanValue();
      // Values set while the fragment is stopped are dropped, and the started property sends the
      // current value again on the next start.
      if (MyCamerasFragment.isStartedFlag(this.fragment)) {
         this.fragment.getController().setSelected(visible);
      }

   }

   public MyCamerasFragmentUserVisibleProperty(Object initialValue, Object value, MyCamerasFragment fragment) {
      super(value);
      this.fragment = fragment;
   }

   final MyCamerasFragment fragment;
}
