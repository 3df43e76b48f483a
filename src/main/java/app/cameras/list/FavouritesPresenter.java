/*
 * Runs the favourites list of a camera channel on top of ChannelController. It feeds the list from
 * the user's favourite cameras and adds an empty-state header whose buttons either open the
 * add-camera screen or switch to the default home tab. While attached, it listens to the toolbar
 * so the add action opens the add-camera screen, and it keeps that action enabled only while
 * started. It also puts a remove-confirmation dialog in front of every favourite toggle.
 */
package app.cameras.list;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.progress.AlertDialogs;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.home.activity.HomeTabController;
import app.discovery.NetworkStateManager;
import app.res.AppUtils;
import com.welvarel.controller.R;

import camera.list.holders.StartStopController;

import com.welvarel.data.WorldCamera;
import com.welvarel.io.managers.WorldCameraManager;

import java.util.List;

import rx.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.functions.Action0;

public final class FavouritesPresenter extends ChannelController {
	private final HomeTabController homeController;
	private final ToolbarController toolbarController;
	private final WorldCameraManager cameraDataManager;
	private final StartStopController lifeCycleControllerHelper;

	public FavouritesPresenter(NetworkStateManager networkStateManager, RecyclerView.LayoutManager layoutManager, Navigator navigationController, HomeTabController homeController, ToolbarController toolbarController, WorldCameraManager cameraDataManager, StartStopController lifeCycleControllerHelper) {
		super(navigationController, networkStateManager, cameraDataManager, lifeCycleControllerHelper, layoutManager);
		this.homeController = homeController;
		this.toolbarController = toolbarController;
		this.cameraDataManager = cameraDataManager;
		this.lifeCycleControllerHelper = lifeCycleControllerHelper;
	}

	@Override
	protected void onAttach() {
		// Calls the base first, then registers with the toolbar. onDetach removes the
		// registration, so a detached presenter receives no toolbar clicks.
		super.onAttach();
		toolbarController.addMenuItemListener(this);
	}

	@Override
	protected void onDetach() {
		super.onDetach();
		toolbarController.removeMenuItemListener(this);
	}

	@Override
	protected Observable<List<WorldCamera>> createCameraObservable() {
		return cameraDataManager.getFavoriteCameras();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intrinsics.checkParameterIsNotNull(item, "item");
		// While the lifecycle helper reports not visible, returns false without acting, leaving
		// the add item to other listeners.
		if (!lifeCycleControllerHelper.isVisible())
			return false;

		int itemId = item.getItemId();
		// Only action_add is consumed; any other id returns false.
		if (R.id.action_add == itemId) {
			getNavigationController().openAddCamera();
			return true;
		}

		return false;
	}

	/**
	 * Opens the add-camera screen; used by the header's add-manually button.
	 */
	public final void getEmptyView() {
		getNavigationController().openAddCamera();
	}

	/**
	 * Switches the home screen to its default tab; used by the header's browse button.
	 */
	public final void getSwipeRefreshLayoutView() {
		this.homeController.selectDefaultTab();
	}

	@Override
	protected void onCreateHeader(ViewGroup header) {
		LayoutInflater.from(header != null ? header.getContext() : null).inflate(R.layout.channel_favourites_empty, header, true);

		// Both lookups are guarded for a null header, and a button that is not found simply gets
		// no listener.
		Button browse = header != null ? (Button)header.findViewById(R.id.favourites_browse) : null;
		Button addManually = header != null ? (Button)header.findViewById(R.id.favourites_add_manually) : null;

		if (browse != null) {
			browse.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					FavouritesPresenter.this.getSwipeRefreshLayoutView();
				}
			}));
		}

		if (addManually != null) {
			addManually.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					FavouritesPresenter.this.getEmptyView();
				}
			}));
		}

	}

	@Override
	public void toggleFavourite(final WorldCamera camera, final boolean shared, final Function1<? super Boolean, Unit> callback) {
		Intrinsics.checkParameterIsNotNull(camera, "camera");
		Intrinsics.checkParameterIsNotNull(callback, "callback");

		// The recycler view must already exist; if it is null, a NullPointerException is thrown
		// before any dialog is shown.
		ViewGroup parent = getRecyclerView();
		if (parent == null)
			Intrinsics.throwNpe();

		Context contextParam = parent.getContext();
		Intrinsics.checkExpressionValueIsNotNull(contextParam, "recyclerView!!.context");

		int title = R.string.favourites_remove_favourite_title;
		Integer message = R.string.favourites_remove_favourite_message;
		Integer negativeLabel = R.string.favourites_remove_favourite_no;

		// Runs the base removal once the user confirms the dialog
		final class RemoveConfirmedLambda extends Lambda implements Function1 {
			RemoveConfirmedLambda() {
				super(1);
			}

			@Override
			public Object invoke(Object dialog) {
				this.onRemoveConfirmed((Dialog)dialog);
				return Unit.INSTANCE;
			}

			/**
			 * Passes the original camera, shared flag and callback unchanged to the base toggle,
			 * so the callback is reached only through that path. Declining the dialog calls
			 * nothing here.
			 */
			public final void onRemoveConfirmed(Dialog $receiver) {
				Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
				FavouritesPresenter.super.toggleFavourite(camera, shared, callback);
			}
		}
		Function1 onConfirm = new RemoveConfirmedLambda();

		// Builds the dialog from the remove title, message, yes label and no label. Only the yes
		// label has an action, onConfirm.
		AlertDialogs.showDialogWithDefaults$default(contextParam, title, message, Integer.valueOf(R.string.favourites_remove_favourite_yes), (Function1)onConfirm, null, (Function1)null, negativeLabel, (Function1)null, null, null, null, 3936, (Object)null);
	}

	@Override
	public void setStarted(final boolean started) {
		// The base state change comes first. The toolbar update is then scheduled through the
		// shared AppUtils instance rather than run inline, and it enables action_add exactly when
		// started is true.
		super.setStarted(started);
		AppUtils.getSharedInstance().schedule((Action0)(new Action0() {
			@Override
			public final void call() {
				FavouritesPresenter.getToolbarController(FavouritesPresenter.this).setMenuItemEnabled(R.id.action_add, started);
			}
		}));
	}

	/**
	 * Static accessor that lets the scheduled action reach the private toolbar field.
	 */
	public static final ToolbarController getToolbarController(FavouritesPresenter presenter) {
		return presenter.toolbarController;
	}
}
