/*
 * Fragment that hosts a ChannelController: the controller is injected, attached to the created
 * view and detached when the view is destroyed. The channel type travels in the fragment arguments
 * and picks the controller through ChannelModule when the component is built. Two observable
 * boolean properties, started and user-visible, follow onStart/onStop and setUserVisibleHint.
 * Their delegates push changes into the controller, and the user-visible value reaches it only
 * while the fragment is started.
 */
package app.cameras.list;

import android.os.Bundle;
import android.view.View;

import com.welvarel.controller.R;
import app.navigation.ViewPresenter;
import app.home.activity.HomeActivityComponent;
import ui.fragment.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class ChannelFragment extends BaseFragment<ChannelComponent, HomeActivityComponent> {

    private final ReadWriteProperty isUserVisibleDelegate$delegate;
    private final ReadWriteProperty isStartedDelegate$delegate;

    /**
     * Set by ChannelFragmentMembersInjector; it must be present before onViewCreated, which calls
     * attach on it.
     */
    public ChannelController controller;
    private final int layoutRes;

    @Override
    public void onDestroyView() {

        ChannelController controller = this.controller;
        // Detach runs before the superclass tears down the view, so the controller cancels loading
        // and drops the layout manager while the views still exist.
        controller.detach();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart; the started delegate then forwards the change to the controller
        // and re-applies the user-visible value.
        this.setStarted(true);
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop, so the controller hears of it while the fragment is still
        // started.
        this.setStarted(false);
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Goes through the user-visible delegate, which forwards the value only while the fragment
        // is started.
        this.setUserVisible(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return this.layoutRes;
    }


    public final ChannelController getController() {
        ChannelController controller = this.controller;
        return controller;
    }

    @Override
    public void onViewCreated(@NotNull View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ChannelController controller = this.controller;
        ((ViewPresenter)controller).attach(view);
    }

    public static final ChannelFragment.ChannelFragmentFactory COMPANION = new ChannelFragment.ChannelFragmentFactory((DefaultConstructorMarker)null);
    private static final String ARG_CHANNEL_TYPE = "extra_channel_type";

    // Accessors used by the property delegates.
    public static final boolean isStartedInternal(ChannelFragment fragment) {
        return fragment.isStarted();
    }

    public static final boolean isUserVisibleInternal(ChannelFragment fragment) {
        return fragment.isUserVisible();
    }

    /**
     * Writing the current value again still fires the delegate's afterChange, because
     * ObservableProperty does not compare old and new values.
     */
    public static final void updateVisibility(ChannelFragment fragment, boolean userVisible) {
        fragment.setUserVisible(userVisible);
    }

    private final boolean isUserVisible() {
        return ((Boolean)this.isUserVisibleDelegate$delegate.getValue(this, delegatedProperties[0]));
    }

    private final void setUserVisible(boolean userVisible) {
        this.isUserVisibleDelegate$delegate.setValue(this, delegatedProperties[0], (userVisible));
    }

    private final boolean isStarted() {
        return ((Boolean)this.isStartedDelegate$delegate.getValue(this, delegatedProperties[1]));
    }

    private final void setStarted(boolean started) {
        this.isStartedDelegate$delegate.setValue(this, delegatedProperties[1], (started));
    }

    /**
     * Index 0 is isUserVisible and index 1 is isStarted; the accessors above pass the matching
     * entry.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelFragment.class), "isUserVisible", "isUserVisible()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelFragment.class), "isStarted", "isStarted()Z"))};

    public ChannelFragment() {
        super();
        // The user-visible flag starts from the current hint and started starts false; initial
        // values do not trigger afterChange.
        boolean initialValue = getUserVisibleHint();
        Object initialValue2 = initialValue;

        this.isUserVisibleDelegate$delegate = (ReadWriteProperty)(new UserVisibleDelegate(initialValue2, initialValue2, this)
        );
        initialValue = false;
        initialValue2 = initialValue;
        this.isStartedDelegate$delegate = (ReadWriteProperty)(new StartedDelegate(initialValue2, initialValue2, this));
        this.layoutRes = R.layout.channel_fragment;
    }

    @Override
    protected ChannelComponent createComponent(@NotNull HomeActivityComponent component) {
        Bundle arguments = this.getArguments();
        // Missing arguments or a missing key give a null channel type, which the module routes to
        // the discovery controller.
        String channelType = arguments != null ? arguments.getString(ARG_CHANNEL_TYPE) : null;
        ChannelComponent channelComponent = CameraListComponent.builder().cameraListModule(new ChannelModule(channelType)).homeActivityComponent(component).build();
        return channelComponent;
    }

    public static final class ChannelFragmentFactory {
        @NotNull
        public final ChannelFragment newInstance(@NotNull String channelType) {
            ChannelFragment fragment = new ChannelFragment();
            Bundle arguments = new Bundle();
            // The system keeps fragment arguments when it recreates the fragment, so the channel
            // type survives.
            arguments.putString(ChannelFragment.ARG_CHANNEL_TYPE, channelType);
            fragment.setArguments(arguments);
            return fragment;
        }

        private ChannelFragmentFactory() {}

        public ChannelFragmentFactory( DefaultConstructorMarker marker) {
            this();
        }
    }
}
