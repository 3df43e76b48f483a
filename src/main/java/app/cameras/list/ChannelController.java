/*
 * Abstract presenter for a list of cameras. Subclasses supply the header and the observable of
 * camera lists; this class runs the load, drives the spinner and puts each emitted list into a
 * fresh CameraListAdapter. onAttach wires up the views and starts the first load, and onDetach
 * cancels it. Views are found lazily through property delegates indexed into the static properties
 * array. Favourite toggles check the network first and report back through a callback, the two
 * select methods hand the camera to the Navigator, and the StartStopController receives the list,
 * each new adapter and the visibility flags passed in.
 */
package app.cameras.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvarel.controller.R;
import app.discovery.NetworkStateManager;
import app.navigation.Marker;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;
import camera.list.holders.CameraViewHolder;
import camera.list.holders.CameraViewHolderAdapter;
import camera.list.holders.StartStopController;

import butterknife.ButterknifeKt;

import com.welvarel.data.NetworkState;
import com.welvarel.data.WorldCamera;
import com.welvarel.io.managers.WorldCameraManager;
import com.welvarel.ui.views.EmptyRecyclerView;

import java.util.List;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements all three item listeners itself, so every adapter it builds calls back into this
 * controller.
 */
public abstract class ChannelController extends ViewPresenter implements CameraViewHolder.WorldCameraSelectListener, CameraViewHolder.FavouriteToggleListener, CameraViewHolder.WorldCameraRemoveListener, Toolbar.OnMenuItemClickListener, Marker {

    /**
     * Each delegate looks up its view by id when read; the getters pass the matching entry of
     * properties (0, 1 or 2) as the property.
     */
    private final ReadOnlyProperty recyclerView$delegate;
    private final ReadOnlyProperty emptyView$delegate;
    private final ReadOnlyProperty swipeRefreshLayout$delegate;
    /**
     * The adapter currently shown, or null before the first list arrives; it is kept so its
     * listeners can be cleared when it is replaced.
     */
    private CameraListAdapter adapter;

    private final Navigator navigationController;
    private final NetworkStateManager networkStateManager;
    private final WorldCameraManager cameraDataManager;
    /**
     * Receives the RecyclerView, each new adapter, and the active and visible flags.
     */
    private final StartStopController lifeCycleHelper;
    /**
     * Injected once per controller; it is handed to the list on attach and taken back on detach.
     */
    private final RecyclerView.LayoutManager layoutManager;
    /**
     * Non-null and not unsubscribed while a load is in flight; loadCameras uses this to skip
     * overlapping loads.
     */
    private transient Subscription refreshSubscription;



    protected final EmptyRecyclerView getRecyclerView() {
        return  (EmptyRecyclerView) recyclerView$delegate.getValue(ChannelController.this, (KProperty)ChannelController.properties[0]);
    }



    @NonNull
    protected final Navigator getNavigationController() {
       return navigationController;
    }



    protected ChannelController(
            @NotNull Navigator navigationController,
            @NotNull NetworkStateManager networkStateManager,
            @NotNull WorldCameraManager cameraDataManager,
            @NotNull StartStopController lifeCycleControllerHelper,
            @NotNull RecyclerView.LayoutManager layoutManager) {

        super();
        this.navigationController = navigationController;
        this.networkStateManager = networkStateManager;
        this.cameraDataManager = cameraDataManager;
        this.lifeCycleHelper = lifeCycleControllerHelper;
        this.layoutManager = layoutManager;
        // The delegates are created here but resolve views only when a getter runs, so no view is
        // looked up in the constructor.
        this.recyclerView$delegate = ButterknifeKt.bindView(this, R.id.channel_recycler_view);
        this.emptyView$delegate = ButterknifeKt.bindView(this, R.id.emptyView);
        this.swipeRefreshLayout$delegate = ButterknifeKt.bindView(this, R.id.swipeRefreshLayout);
    }

    private final FrameLayout getEmptyView() {
        return (FrameLayout)emptyView$delegate.getValue(this, (KProperty)properties[1]);
    }

    private final SwipeRefreshLayout getSwipeRefreshLayout() {
        return (SwipeRefreshLayout)this.swipeRefreshLayout$delegate.getValue(this, (KProperty)properties[2]);
    }

    @Override
    protected void onAttach() {
        // Each view is null-checked separately, so a missing view skips only its own setup step.
        EmptyRecyclerView recyclerView = this.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setEmptyView(this.getEmptyView());
        }

        EmptyRecyclerView recyclerView2 = this.getRecyclerView();
        if (recyclerView2 != null) {
            View view = this.getView();
            // The decoration reads its spacing from the resources of the attached view's context.
            recyclerView2.addItemDecoration((RecyclerView.ItemDecoration)(new SpacingItemDecoration(view != null ? view.getContext() : null)));
        }

        EmptyRecyclerView recyclerView4 = this.getRecyclerView();
        if (recyclerView4 != null) {
            recyclerView4.setLayoutManager(this.layoutManager);
        }

        // The helper gets the list before any adapter exists; updateCameras hands it each adapter
        // later.
        this.lifeCycleHelper.setRecyclerView(this.getRecyclerView());

        SwipeRefreshLayout swipeRefreshLayout = this.getSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            // Pull-to-refresh is turned off; the layout serves only as the loading spinner that
            // loadCameras turns on and off.
            swipeRefreshLayout.setEnabled(false);
        }

        SwipeRefreshLayout swipeRefreshLayout2 = this.getSwipeRefreshLayout();
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.setColorSchemeResources(R.color.primary, R.color.primary_grey, R.color.secondary_grey);
        }
        // Subclasses build their header inside the empty-view container that was set on the list
        // above.
        this.onCreateHeader(this.getEmptyView());
        // Loading starts last, once the list, layout manager and spinner are ready.
        this.loadCameras();
    }



    /**
     * Only the load is cancelled; pending favourite requests keep running. The injected layout
     * manager is let go, so the next view's list can take it.
     */
    @Override
    protected void onDetach() {
        this.cancelLoading();
        EmptyRecyclerView recyclerView = this.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setLayoutManager(null);
        }
    }

    /**
     * Called on each attach, with the empty-view FrameLayout as the container.
     */
    protected abstract void onCreateHeader(@NotNull ViewGroup container);

    /**
     * Each list it emits replaces the adapter; it is subscribed on the io scheduler, so its work
     * runs off the main thread.
     */
    protected abstract Observable<List<WorldCamera>> createCameraObservable();

    /**
     * Shows the spinner, then subscribes. Results and errors arrive on the main thread, where both
     * hide the spinner, and each list goes to updateCameras. When the observable terminates,
     * RxJava marks the subscription unsubscribed, so the next call can start a fresh load.
     */
    protected final void loadCameras() {


            // A load whose subscription is still active is not started again.
            Subscription subscription = this.refreshSubscription;
            if (subscription != null) {
                if (!subscription.isUnsubscribed()) {
                    return;
                }
            }

            SwipeRefreshLayout refreshLayout = this.getSwipeRefreshLayout();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            // Errors go to the logger and clear the refresh spinner.
            this.refreshSubscription =
                createCameraObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<List<WorldCamera>>() {
                        @Override
                        public void call(List<WorldCamera> it) {
                            // Here this is the anonymous Action1; its own handleCameras reaches
                            // the controller through ChannelController.this.
                            this.handleCameras(it);
                        }

                        public final void handleCameras(List<WorldCamera> publicCameras) {

                            Timber.v("Update Channel Cameras");
                            SwipeRefreshLayout layout = ChannelController.this.getSwipeRefreshLayout();
                            if (layout != null) {
                                layout.setRefreshing(false);
                            }

                            ChannelController controller = ChannelController.this;
                            controller.updateCameras(publicCameras);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            ChannelErrorLogger.INSTANCE.call(e);
                            SwipeRefreshLayout layout = ChannelController.this.getSwipeRefreshLayout();
                            if (layout != null) {
                                layout.setRefreshing(false);
                            }
                        }
                    }
                );
    }



    /**
     * Unsubscribing stops delivery, so a late result cannot rebuild the adapter after detach;
     * clearing the field lets the next loadCameras call start a new load.
     */
    protected final void cancelLoading() {
        Subscription subscription = this.refreshSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }

        this.refreshSubscription = null;
    }


    /**
     * userVisible is forwarded as the helper's active flag, while setStarted below forwards
     * started as its visible flag.
     */
    public void setUserVisible(boolean userVisible) {
        this.lifeCycleHelper.setActive(userVisible);
    }

    public void setStarted(final boolean started) {

        this.lifeCycleHelper.setVisible(started);
    }

    @Override
    public void toggleFavourite(@NotNull final WorldCamera camera, final boolean newState,  @NotNull final Function1<? super Boolean, Unit> callback) {


        // Only the first network state is taken and turned into a Single; if the state stream ends
        // empty, first() errors with NoSuchElementException and the error branch runs. A Connected
        // state runs setFavorite, and any other state fails with a RuntimeException.
        this.networkStateManager.observeNetworkState().first().toSingle().flatMapCompletable(new Func1<NetworkState, Completable>() {
            @Override
            public final Completable call(NetworkState it) {
                return it instanceof NetworkState.Connected ? ChannelController.this.cameraDataManager.setFavorite(camera, newState) : Completable.error((Throwable)(new RuntimeException("No internet connection")));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FavouriteCallback(callback), (Action1)(new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                Timber.i(e, "Favourite Error");
                callback.invoke(false);
                View root = ChannelController.this.getView();
                if (root != null) {
                    Toast.makeText(root.getContext(), R.string.camera_item_failed_to_favourite_toast, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Reached through the remove listener, which holders receive as their item click listener; it
     * opens the public player for the camera.
     */
    @Override
    public void unfavourite(WorldCamera camera) {
        if (camera != null) {
            this.navigationController.openPublicPlayer(camera);
        }
    }

    /**
     * Reached through the select listener, which holders receive as their settings click listener;
     * it opens the camera's public settings.
     */
    @Override
    public void favourite(WorldCamera camera) {
        if (camera != null) {
            this.navigationController.openPublicCameraSettings(camera);
        }
    }

    /**
     * Builds a new adapter for every emitted list instead of changing the old one. The old
     * adapter's listeners are cleared first, so holders it binds afterwards no longer call back
     * into this controller.
     */
    protected final void updateCameras(@NotNull List<WorldCamera> worldCameras) {
        if (this.adapter != null) {
            this.adapter.setRemoveListener((CameraViewHolder.WorldCameraRemoveListener)null);
            this.adapter.setFavouriteListener((CameraViewHolder.FavouriteToggleListener)null);
            this.adapter.setSelectListener((CameraViewHolder.WorldCameraSelectListener)null);
        }

        CameraListAdapter newAdapter = new CameraListAdapter(worldCameras);
        (newAdapter).setRemoveListener((CameraViewHolder.WorldCameraRemoveListener)this);
        (newAdapter).setFavouriteListener((CameraViewHolder.FavouriteToggleListener)this);
        (newAdapter).setSelectListener((CameraViewHolder.WorldCameraSelectListener)this);
        // The helper learns of the new adapter before the list shows it.
        this.lifeCycleHelper.setAdapter((CameraViewHolderAdapter)newAdapter);
        EmptyRecyclerView recyclerView = this.getRecyclerView();
        if (recyclerView != null) {
            // With false, views already on screen are not removed and recycled first, so the new
            // adapter can reuse them.
            recyclerView.swapAdapter((RecyclerView.Adapter)newAdapter, false);
        }

        // Stored last, so on the next list this is the adapter whose listeners get cleared.
        this.adapter = newAdapter;
    }

    /**
     * Property descriptors for the view delegates: index 0 is recyclerView, 1 is emptyView and 2
     * is swipeRefreshLayout, and each getter must use its matching index.
     */
    static final KProperty [] properties;
    static  {
        properties = new KProperty[]{(Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelController.class), "recyclerView", "getRecyclerView()Lcom/welvarel/ui/views/EmptyRecyclerView;"))), (Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelController.class), "emptyView", "getEmptyView()Landroid/widget/FrameLayout;"))), (Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelController.class), "swipeRefreshLayout", "getSwipeRefreshLayout()Landroidx/swiperefreshlayout/widget/SwipeRefreshLayout;")))};

    }

}
