/*
 * Previews a camera's video stream and lets the user toggle mirror and flip switches whose values
 * are written to the camera. On attach it starts three flows. The refresh flow reloads the camera
 * record, disconnects and updates it, and sets the switches from each result. The stream flow
 * builds a playback URL and plays it, and the network flow reloads the stream when the network
 * state changes. Switch listening starts only when the refresh subscription ends. Each flow keeps
 * its Subscription in a field so it can be cancelled on restart or in onDetach.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.res.AppUtils;
import app.discovery.NetworkStateManager;
import app.progress.AlertDialogs;
import app.progress.ProgressDialogs;
import b.g.o0.events.SwitchCheckedObservables;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.DiscoveredCameraKt;
import com.welvarel.data.HostPortSecure;
import com.welvarel.data.NetworkState;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraUrlParams;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.ui.views.ProgressView;
import com.welvarel.video.view.IjkVideoView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Lets the user mirror or flip the camera image while previewing the camera's stream.
 */
public final class CameraVideoSettingsController extends ViewPresenter implements IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener {

	/**
	 * The checked state of the mirror (horizontal) and flip (vertical) switches.
	 */
	public static final class SwitchState {
		/**
		 * The mirror switch's state, passed as the first MirrorFlip flag; vertical holds the flip
		 * switch's state and is passed as the second.
		 */
		private final boolean horizontal;
		private final boolean vertical;

		public SwitchState(boolean horizontal, boolean vertical) {
			this.horizontal = horizontal;
			this.vertical = vertical;
		}

		public final boolean isHorizontal() {
			return this.horizontal;
		}

		public final boolean isVertical() {
			return this.vertical;
		}

		@Override
		public boolean equals(Object other) {
			// Two states are equal when both flags match; identity short-circuits to true and any
			// non-SwitchState gives false.
			if (this != other) {
				if (other instanceof SwitchState) {
					SwitchState that = (SwitchState) other;
					return this.horizontal == that.horizontal && this.vertical == that.vertical;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		@Override
		public int hashCode() {
			// All four flag pairs hash apart: (false,false)=0, (false,true)=1,
			// (true,false)=1*31+0=31, (true,true)=32.
			int horizontalBit = this.horizontal ? 1 : 0;
			int result = horizontalBit * 31;
			int verticalBit = this.vertical ? 1 : 0;
			return result + verticalBit;
		}

		@Override
		public String toString() {
			// This text is what LogSwitchStateAction prints for each combined pair.
			return "SwitchHorizontalAndVertical(horizontal=" + this.horizontal + ", vertical=" + this.vertical + ")";
		}
	}

	/**
	 * Property descriptors handed to the view delegates; the static block fills them once, and
	 * each getter picks its entry by a fixed index.
	 */
	private static final KProperty[] $$delegatedProperties;
	/**
	 * View bindings created from layout ids in the constructor and read only through the private
	 * getters at the end of the class.
	 */
	private final ReadOnlyProperty progressViewDelegate;
	private final ReadOnlyProperty videoViewDelegate;
	private final ReadOnlyProperty horizontalSwitchDelegate;
	private final ReadOnlyProperty verticalSwitchDelegate;
	private final String cameraId;
	private final CameraServiceManager dataManager;
	private final CameraScriptPlayer cameraScriptPlayer;
	private final NetworkStateManager networkStateManager;
	private final ToolbarController toolbarController;
	private final Navigator navigationController;
	/**
	 * The refresh progress dialog. Its dismiss listener clears it, and each error dialog dismisses
	 * it first.
	 */
	private AlertDialog loadingDialog;
	/**
	 * Each flow's handle; refreshCamera, loadStream and observeNetworkState unsubscribe their old
	 * handle before replacing it.
	 */
	private Subscription refreshSubscription;
	private Subscription mirrorFlipSubscription;
	private Subscription streamSubscription;
	private Subscription networkSubscription;

	public CameraVideoSettingsController(
		String cameraId,
		CameraServiceManager dataManager,
		CameraScriptPlayer cameraScriptPlayer,
		NetworkStateManager networkStateManager,
		ToolbarController toolbarController,
		Navigator navigationController
	) {
		this.cameraId = cameraId;
		this.dataManager = dataManager;
		this.cameraScriptPlayer = cameraScriptPlayer;
		this.networkStateManager = networkStateManager;
		this.toolbarController = toolbarController;
        this.navigationController = navigationController;
		this.progressViewDelegate = ButterknifeKt.bindView(this, R.id.camera_settings_video_progress_view);
		this.videoViewDelegate = ButterknifeKt.bindView(this, R.id.camera_settings_video_video_view);
		this.horizontalSwitchDelegate = ButterknifeKt.bindView(this, R.id.camera_settings_video_flip_horizontal_switch);
		this.verticalSwitchDelegate = ButterknifeKt.bindView(this, R.id.camera_settings_video_flip_vertical_switch);
	}

	/**
	 * Dismisses any earlier dialog, then shows a cancelable progress dialog; when there is no
	 * view, nothing is shown and loadingDialog keeps its old value.
	 */
	private final void showRefreshDialog() {
		ProgressDialogs.dismissSafely(this.loadingDialog);
		View view = this.getView();
		if (view != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setCancelable(true);
			// Dismissing cancels the refresh, which also fires its doOnUnsubscribe and so starts
			// switch listening even when the user backs out of the dialog.
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public final void onDismiss(DialogInterface dialog) {
					Subscription subscription = CameraVideoSettingsController.this.refreshSubscription;
					if (subscription != null) {
						subscription.unsubscribe();
					}

					CameraVideoSettingsController.this.loadingDialog = null;
				}
			});
			builder.setTitle(R.string.camera_settings_video_dialog_refresh_title);
			builder.setView(R.layout.include_progress_dialog);
			this.loadingDialog = builder.show();
		}

	}

	/**
	 * Cancels any earlier refresh, then emits the camera twice: first as loaded, then after
	 * disconnect and updateDiscoveredCamera, applying the switch states from each emission.
	 */
	private final void refreshCamera() {
		Subscription previous = this.refreshSubscription;
		if (previous != null) {
			previous.unsubscribe();
		}

		// cache() lets both branches of concat share one camera lookup instead of querying the
		// camera twice.
		Observable cameraObservable = CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithDefaults$default(this.dataManager, this.cameraId, false, 2, (Object) null).cache();
		// concat subscribes the disconnect-and-update branch only after the first copy completes,
		// so the switches show the stored values first.
		this.refreshSubscription = Observable.concat(cameraObservable, cameraObservable.flatMap(new Func1<DiscoveredCamera, Observable>() {
			@Override
			public final Observable call(DiscoveredCamera camera) {
				CameraScriptPlayer player = CameraVideoSettingsController.this.getCameraScriptPlayer();
				return player.disconnect(camera);
			}
		}).flatMap(new Func1<DiscoveredCamera, Observable>() {
			@Override
			public final Observable call(DiscoveredCamera camera) {
				CameraServiceManager manager = CameraVideoSettingsController.this.getDataManager();
				return manager.updateDiscoveredCamera(camera);
			}
		})).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
			@Override
			public final void call() {
				CameraVideoSettingsController.this.showRefreshDialog();
			}
		}).doOnUnsubscribe(new Action0() {
			@Override
			public final void call() {
				CameraVideoSettingsController.this.retryMirrorFlip();
			}
		}).subscribe(new Action1<DiscoveredCamera>() {
			@Override
			public final void call(DiscoveredCamera camera) {
				CameraVideoSettingsController controller = CameraVideoSettingsController.this;
				controller.applySwitchesFromCamera(camera);
			}
		}, new Action1<Throwable>() {
			@Override
			public final void call(Throwable error) {
				// A failure shows a dialog whose retry button runs refreshCamera again and whose
				// cancel button navigates back.
				Timber.v(error, "Error refreshing");
				CameraVideoSettingsController controller = CameraVideoSettingsController.this;
				controller.showLoadErrorDialog(error);
			}
		});
	}

	/**
	 * Enables both switches, then sends every later change of either switch to the camera as a
	 * horizontal/vertical pair.
	 */
	private final void updateMirrorFlip() {
		this.getHorizontalSwitch().setEnabled(true);
		this.getVerticalSwitch().setEnabled(true);
		// Holds the last pair handed to requestSwitchUpdate so the error handler can offer a retry
		// with it; it stays null until a pair is sent.
		final Ref.ObjectRef lastState = new Ref.ObjectRef();
		lastState.element = (SwitchState)null;
		// combineLatest emits only after each switch has emitted once, then again on each change
		// of either switch, always carrying both current states.
		Observable switches = Observable.combineLatest(SwitchCheckedObservables.switchCheckedEvents(this.getHorizontalSwitch()), SwitchCheckedObservables.switchCheckedEvents(this.getVerticalSwitch()), SwitchPairCombiner.INSTANCE);
		// skip(1) lets the first combined pair be logged but never sent. flatMap then starts one
		// request per later pair without waiting for earlier ones.
		this.mirrorFlipSubscription = switches.doOnNext(LogSwitchStateAction.INSTANCE).skip(1).flatMap(new Func1<SwitchState, Observable>() {
			@Override
			public final Observable call(SwitchState state) {
				lastState.element = state;
				CameraVideoSettingsController controller = CameraVideoSettingsController.this;
				String id = controller.getCameraId();
				return controller.requestSwitchUpdate(id, state);
			}
		}).subscribe(LogMirrorFlipUpdatedAction.INSTANCE, new Action1<Throwable>() {
			@Override
			public final void call(Throwable error) {
				// requestSwitchUpdate turns its own errors into 0, so only other errors reach this
				// handler. The retry dialog is shown only if a pair was already sent.
				Timber.v(error, "Failed to update Mirror/Flip");
				Object last = lastState.element;
				if (last != null) {
					SwitchState st = (SwitchState)last;
					CameraVideoSettingsController.this.showUpdateErrorDialog(CameraVideoSettingsController.this.getCameraId(), st);
				}

			}
		});
	}

	/**
	 * Cancels any earlier load, resolves the camera with its features, and plays the rewritten
	 * stream URL; failures are only logged.
	 */
	private final void loadStream() {
		Subscription previous = this.streamSubscription;
		if (previous != null) {
			previous.unsubscribe();
		}

		this.streamSubscription = CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithFeaturesWithDefaults$default(this.dataManager, this.cameraId, false, 2, (Object) null).map(new Func1<CameraServiceManager.CameraAndFeaturesResult, String>() {
			@Override
			public final String call(CameraServiceManager.CameraAndFeaturesResult result) {
				DiscoveredCamera camera = result.getDiscoveredCamera();
				String streamUrl = result.getCamerasFeatures().getStreamUrl();
				// Host and streaming port depend on the current network state, which is why
				// observeNetworkState reloads the stream when that state changes.
				HostPortSecure hostAndStreamingPort = DiscoveredCameraKt.getHostAndStreamingPort(camera, streamUrl, CameraVideoSettingsController.this.getNetworkStateManager().getNetworkState());
				String host = hostAndStreamingPort.component1();
				String port = hostAndStreamingPort.component2();
				// The camera's credentials and the chosen host and port go into the params that
				// rewrite the feature's stream URL.
				CameraUrlParams params = CameraUrlParams.Companion.create$default(CameraUrlParams.Companion, camera.getUsername(), camera.getPassword(), host, port, false, 16, (Object) null);
				return params.rewriteUrl(streamUrl);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
			@Override
			public final void call() {
				// The spinner is stopped later by onInfo or onError, once the player reports back.
				CameraVideoSettingsController.this.getProgressView().startLoading();
			}
		}).subscribe(new Action1<String>() {
			@Override
			public final void call(String stream) {
				IjkVideoView videoView = CameraVideoSettingsController.this.getVideoView();
				Uri uri = Uri.parse(stream);
				videoView.setVideoURI(uri, true);
				CameraVideoSettingsController.this.getVideoView().start();
			}
		}, LogVideoLoadErrorAction.INSTANCE);
	}

	private final void observeNetworkState() {
		Subscription previous = this.networkSubscription;
		if (previous != null) {
			previous.unsubscribe();
		}

		// skip(1) ignores the first state the manager emits; each later state reloads the stream
		// on the main thread.
		this.networkSubscription = this.networkStateManager.observeNetworkState().skip(1).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<NetworkState>() {
			@Override
			public final void call(NetworkState state) {
				CameraVideoSettingsController.this.loadStream();
			}
		}).subscribe();
	}

	/**
	 * Called when the refresh subscription ends: closes the refresh dialog and starts listening to
	 * the switches.
	 */
	private final void retryMirrorFlip() {
		ProgressDialogs.dismissSafely(this.loadingDialog);
		this.updateMirrorFlip();
	}

	@Override
	protected void onAttach() {
		this.toolbarController.setTitleRes(R.string.camera_settings_video_settings);
		IjkVideoView videoView = this.getVideoView();
		videoView.setGesturesEnabled(false);
		videoView.setUp();
		videoView.setOnInfoListener((IMediaPlayer.OnInfoListener)this);
		videoView.setOnErrorListener((IMediaPlayer.OnErrorListener)this);
		this.refreshCamera();
		this.loadStream();
		this.observeNetworkState();
	}

	@Override
	protected void onDetach() {
		Subscription subscription = this.mirrorFlipSubscription;
		if (subscription != null) {
			subscription.unsubscribe();
		}

		subscription = this.networkSubscription;
		if (subscription != null) {
			subscription.unsubscribe();
		}

		subscription = this.streamSubscription;
		if (subscription != null) {
			subscription.unsubscribe();
		}

		subscription = this.refreshSubscription;
		if (subscription != null) {
			subscription.unsubscribe();
		}

		this.getVideoView().stopPlayback();
	}

	public final String getCameraId() {
		return this.cameraId;
	}

	public final CameraScriptPlayer getCameraScriptPlayer() {
		return this.cameraScriptPlayer;
	}

	public final CameraServiceManager getDataManager() {
		return this.dataManager;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		AppUtils.getSharedInstance().schedule(new Action0() {
			@Override
			public final void call() {
				CameraVideoSettingsController.this.getVideoView().stopPlayback();
				CameraVideoSettingsController.this.getProgressView().stopLoading();
			}
		}, 200L, TimeUnit.MILLISECONDS);
		return true;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		// Only info code 3 stops the spinner, on the shared scheduler; any other code is ignored,
		// and false is returned in both cases.
		if (what == 3) {
			AppUtils.getSharedInstance().schedule(new Action0() {
				@Override
				public final void call() {
					CameraVideoSettingsController.this.getProgressView().stopLoading();
				}
			});
		}
		return false;
	}

	public final Navigator getNavigationController() {
		return this.navigationController;
	}

	public final NetworkStateManager getNetworkStateManager() {
		return this.networkStateManager;
	}

	/**
	 * Looks up the camera and sends it the mirror and flip flags while a progress dialog titled
	 * for the update is shown. On failure it shows the update error dialog, then emits 0, so
	 * callers see normal completion rather than an error.
	 */
	private final Observable<Integer> requestSwitchUpdate(final String cameraId, final SwitchState state) {
		final boolean horizontal = state.isHorizontal();
		final boolean vertical = state.isVertical();
		Observable cameraUpdate = CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithDefaults$default(this.dataManager, cameraId, false, 2, (Object) null).flatMap(new Func1<DiscoveredCamera, Observable<Integer>>() {
			@Override
			public final Observable<Integer> call(DiscoveredCamera camera) {
				CameraScriptPlayer player = CameraVideoSettingsController.this.getCameraScriptPlayer();
				return player.setMirrorFlip(camera, new CameraScriptPlayer.MirrorFlip(horizontal, vertical));
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		Observable result = ProgressDialogs.liftProgressDialog(cameraUpdate, this.getView(), Integer.valueOf(R.string.camera_settings_video_dialog_update_title), 0L, false).doOnError(new Action1<Throwable>() {
			@Override
			public final void call(Throwable error) {
				CameraVideoSettingsController.this.showUpdateErrorDialog(cameraId, state);
			}
		}).onErrorResumeNext(ErrorToZeroFunc.INSTANCE);
		return result;
	}

	/**
	 * Horizontal follows the camera's mirrored flag and vertical follows its flipped flag.
	 */
	private final void applySwitchesFromCamera(DiscoveredCamera camera) {
		this.getHorizontalSwitch().setChecked(camera.getCameraMirrored());
		this.getVerticalSwitch().setChecked(camera.getCameraFlipped());
	}

	/**
	 * Needs a view and throws NullPointerException without one. Shows a failure dialog whose retry
	 * button resends the same pair and whose cancel button navigates back.
	 */
	private final void showUpdateErrorDialog(final String cameraId, final SwitchState state) {
		ProgressDialogs.dismissSafely(this.loadingDialog);
		View view = this.getView();
		if (view == null) {
			throw new NullPointerException();
		}

		Context context = view.getContext();
		AlertDialogs.showDialogWithDefaults$default(context, R.string.camera_settings_video_dialog_failed_title, Integer.valueOf(R.string.camera_settings_video_dialog_failed_message), Integer.valueOf(R.string.video_player_error_occurred_playing_retry), new Function1() {
			@Override
			public Object invoke(Object dialog) {
				this.invoke((Dialog)dialog);
				return Unit.INSTANCE;
			}

			public final void invoke(Dialog dialog) {
				CameraVideoSettingsController.this.requestSwitchUpdate(cameraId, state).subscribe();
			}
		}, null, null, Integer.valueOf(R.string.camera_settings_video_dialog_failed_cancel_btn), new Function1() {
			@Override
			public Object invoke(Object dialog) {
				this.invoke((Dialog)dialog);
				return Unit.INSTANCE;
			}

			public final void invoke(Dialog dialog) {
				CameraVideoSettingsController.this.getNavigationController().goBack();
			}
		}, null, null, null, 3680, (Object)null);
	}

	/**
	 * Same dialog as for an update failure, except that retry runs refreshCamera again; it too
	 * throws NullPointerException when there is no view.
	 */
	private final void showLoadErrorDialog(Throwable e) {
		ProgressDialogs.dismissSafely(this.loadingDialog);
		View view = this.getView();
		if (view == null) {
			throw new NullPointerException();
		}

		Context context = view.getContext();
		AlertDialogs.showDialogWithDefaults$default(context, R.string.camera_settings_video_dialog_failed_title, Integer.valueOf(R.string.camera_settings_video_dialog_failed_message), Integer.valueOf(R.string.video_player_error_occurred_playing_retry), new Function1() {
			@Override
			public Object invoke(Object dialog) {
				this.invoke((Dialog)dialog);
				return Unit.INSTANCE;
			}

			public final void invoke(Dialog dialog) {
				CameraVideoSettingsController.this.refreshCamera();
			}
		}, null, null, Integer.valueOf(R.string.camera_settings_video_dialog_failed_cancel_btn), new Function1() {
			@Override
			public Object invoke(Object dialog) {
				this.invoke((Dialog)dialog);
				return Unit.INSTANCE;
			}

			public final void invoke(Dialog dialog) {
				CameraVideoSettingsController.this.getNavigationController().goBack();
			}
		}, null, null, null, 3680, (Object)null);
	}

	/**
	 * Static accessors that return the private progress view and video view of the given
	 * controller.
	 */
	public static final ProgressView access$getProgressView$p(CameraVideoSettingsController $this) {
		return $this.getProgressView();
	}

	public static final IjkVideoView access$getVideoView$p(CameraVideoSettingsController $this) {
		return $this.getVideoView();
	}

	static {
		// Index order must match the getters below: 0 progress view, 1 video view, 2 horizontal
		// switch, 3 vertical switch.
		KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraVideoSettingsController.class), "progressView", "getProgressView()Lcom/welvarel/ui/views/ProgressView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraVideoSettingsController.class), "videoView", "getVideoView()Lcom/welvarel/video/view/IjkVideoView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraVideoSettingsController.class), "horizontalSwitch", "getHorizontalSwitch()Landroidx/appcompat/widget/SwitchCompat;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraVideoSettingsController.class), "verticalSwitch", "getVerticalSwitch()Landroidx/appcompat/widget/SwitchCompat;"))};
		$$delegatedProperties = properties;
	}

	private final SwitchCompat getHorizontalSwitch() {
		return (SwitchCompat)this.horizontalSwitchDelegate.getValue(this, $$delegatedProperties[2]);
	}

	private final ProgressView getProgressView() {
		return (ProgressView)this.progressViewDelegate.getValue(this, $$delegatedProperties[0]);
	}

	private final SwitchCompat getVerticalSwitch() {
		return (SwitchCompat)this.verticalSwitchDelegate.getValue(this, $$delegatedProperties[3]);
	}

	private final IjkVideoView getVideoView() {
		return (IjkVideoView)this.videoViewDelegate.getValue(this, $$delegatedProperties[1]);
	}
}
