/*
 * Fragment that hosts the camera list. Its Dagger component is built from the home activity's
 * component. The injected controller is attached to the view in onViewCreated and detached in
 * onDestroyView. Two observable flags link the lifecycle to the controller. started, set in
 * onStart and onStop, calls controller.setVisible and then re-sends the user-visible flag.
 * userVisible, set from setUserVisibleHint, reaches controller.setSelected only while started is
 * true. onStart also asks the network state manager to refresh.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.os.Bundle;
import android.view.View;

import app.controller.di.ControllerComponentKt;
import app.discovery.NetworkStateManager;
import ui.fragment.BaseFragment;
import app.home.activity.HomeActivityComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class MyCamerasFragment extends BaseFragment<MyCamerasFragmentComponent, HomeActivityComponent> {
   /**
    * Index 0 refers to isUserVisible and index 1 to isStarted, and the private getters and setters
    * pass these to their delegates.
    */
   static final KProperty[] $$delegatedProperties;

   // Property references used by the delegated properties isUserVisible and isStarted
   static {
      KProperty[] properties = new KProperty[2];
      MutablePropertyReference1Impl userVisibleReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyCamerasFragment.class), "isUserVisible", "isUserVisible()Z");
      Reflection.mutableProperty1(userVisibleReference);
      properties[0] = userVisibleReference;
      MutablePropertyReference1Impl startedReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyCamerasFragment.class), "isStarted", "isStarted()Z");
      Reflection.mutableProperty1(startedReference);
      properties[1] = startedReference;
      $$delegatedProperties = properties;
   }

   /**
    * Set by MyCamerasFragmentInjector. Reading either field through the lifecycle methods before
    * injection throws UninitializedPropertyAccessException.
    */
   public MyCamerasController controller;
   public NetworkStateManager networkStateManager;

   @Override
   public void onDestroyView() {
      MyCamerasController currentController = this.controller;
      if (currentController == null) {
         Intrinsics.throwUninitializedPropertyAccessException("controller");
         throw null;
      } else {
         // The controller is detached before the base class tears the view down.
         currentController.detach();
         super.onDestroyView();
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      // Runs after super.onStart. Through the started delegate it calls
      // controller.setVisible(true), then re-sends the user-visible flag, and only then refreshes
      // the network state.
      this.setStarted(true);
      NetworkStateManager stateManager = this.networkStateManager;
      if (stateManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("networkStateManager");
         throw null;
      } else {
         stateManager.refreshNetworkState();
      }
   }

   @Override
   public void onStop() {
      // started is cleared before super.onStop, so the controller is told it is hidden before the
      // base class stops.
      this.setStarted(false);
      super.onStop();
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      // The new hint reaches the controller only while the fragment is started. Otherwise it is
      // held until the next start re-sends it.
      this.setUserVisible(isVisibleToUser);
   }

   @Override
   protected int getLayoutId() {
      return this.layoutId;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      MyCamerasController currentController = this.controller;
      if (currentController == null) {
         Intrinsics.throwUninitializedPropertyAccessException("controller");
         throw null;
      } else {
         currentController.attach(view);
      }
   }

   @Override
   protected MyCamerasFragmentComponent createComponent(HomeActivityComponent component) {
      Intrinsics.checkParameterIsNotNull(component, "component");
      DaggerCamerasComponent.Builder builder = DaggerCamerasComponent.builder();
      builder.appComponent(component);
      // The module gets its presenter from ControllerComponentKt.getControllerPresenter(), and
      // that presenter supplies the camera source.
      builder.cameraModule(new MyCamerasModule(ControllerComponentKt.getControllerPresenter()));
      MyCamerasFragmentComponent fragmentComponent = builder.build();
      // Throws if the builder returned null.
      Intrinsics.checkExpressionValueIsNotNull(fragmentComponent, "DaggerYourCamerasFragmen\u2026\n                .build()");
      return fragmentComponent;
   }

   private final void setStarted(boolean value) {
      this.startedDelegate.setValue(this, $$delegatedProperties[1], (Boolean)value);
   }

   private final void setUserVisible(boolean value) {
      this.userVisibleDelegate.setValue(this, $$delegatedProperties[0], (Boolean)value);
   }

   private final boolean isStarted() {
      return ((Boolean)this.startedDelegate.getValue(this, $$delegatedProperties[1])).booleanValue();
   }

   private final boolean isUserVisible() {
      return ((Boolean)this.userVisibleDelegate.getValue(this, $$delegatedProperties[0])).booleanValue();
   }

   public final MyCamerasController getController() {
      MyCamerasController currentController = this.controller;
      // throwUninitializedPropertyAccessException always throws, so this getter never returns
      // null.
      if (currentController == null) {
         Intrinsics.throwUninitializedPropertyAccessException("controller");
      }

      return currentController;
   }

   /**
    * These static accessors let the property classes reach the private delegated getters and
    * setters.
    */
   public static final void applyUserVisible(MyCamerasFragment $this, boolean value) {
      $this.setUserVisible(value);
   }

   public static final boolean isUserVisibleFlag(MyCamerasFragment $this) {
      return $this.isUserVisible();
   }

   public static final boolean isStartedFlag(MyCamerasFragment $this) {
      return $this.isStarted();
   }

   /**
    * newInstance only calls the no-argument constructor and sets no arguments.
    */
   public static final MyCamerasFragment.MyCamerasFragmentCompanion Companion = new MyCamerasFragment.MyCamerasFragmentCompanion((DefaultConstructorMarker)null);
   private final ReadWriteProperty userVisibleDelegate;
   private final ReadWriteProperty startedDelegate;
   private final int layoutId = com.welvarel.controller.R.layout.my_cameras_fragment;

   public MyCamerasFragment() {
      Delegates delegates = Delegates.INSTANCE;
      // The user-visible delegate starts from getUserVisibleHint(); the started delegate starts from false.
      Boolean initialValue$iv = getUserVisibleHint();
      this.userVisibleDelegate = (ReadWriteProperty)(new MyCamerasFragmentUserVisibleProperty(initialValue$iv, initialValue$iv, this));
      delegates = Delegates.INSTANCE;
      initialValue$iv = false;
      this.startedDelegate = (ReadWriteProperty)(new MyCamerasFragmentStartedProperty(initialValue$iv, initialValue$iv, this));
   }

   public static final class MyCamerasFragmentCompanion {
      public final MyCamerasFragment newInstance() {
         return new MyCamerasFragment();
      }

      private MyCamerasFragmentCompanion() {
      }

      public MyCamerasFragmentCompanion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
