/*
 * Drives the add-camera preview screen. It shows a live MJPEG stream from the camera URL, collects
 * a name, a location and a public flag, and saves them through the camera manager. Nine view
 * delegates resolve the widgets, and each typed getter passes its own entry of
 * CAMERA_PREVIEW_PROPERTIES. onAttach wires listeners and starts the stream at 0 by 0. onPause
 * stops the stream and onResume restarts it at the image view's measured size. Frames reach the
 * image view through a main-looper handler, and a successful save ends the screen through the
 * navigator.
 */
package com.welvarel.ui.activities.addcamerapreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core.R;
import app.res.ViewUtils;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;
import app.player.video.ErrorListener;
import app.core.video.mjpg.MjpgVideoSource;

import butterknife.ButterknifeKt;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.welvarel.io.managers.WorldCameraManager;
import com.welvarel.ui.views.FocusViews;
import com.welvarel.ui.views.ProgressView;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class CameraPreviewController extends ViewPresenter implements View.OnClickListener, ErrorListener {

	/**
	 * Property metadata handed to each delegate's getValue. The getters read index 0 (rootLayout)
	 * through 8 (progressView), so the entries must stay in that order.
	 */
	static final KProperty[] CAMERA_PREVIEW_PROPERTIES =
			new KProperty[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "rootLayout", "getRootLayout()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "videoImageView", "getVideoImageView()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "addCameraFavouritesButton", "getAddCameraFavouritesButton()Landroid/widget/Button;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "nameTextInputLayout", "getNameTextInputLayout()Landroid/widget/EditText;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "nameEditText", "getNameEditText()Landroid/widget/EditText;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "locationEditText", "getLocationEditText()Landroid/widget/EditText;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "submittedSwitch", "getSubmittedSwitch()Landroidx/appcompat/widget/SwitchCompat;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "switchSubTitleText", "getSwitchSubTitleText()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraPreviewController.class), "progressView", "getProgressView()Lcom/welvarel/ui/views/ProgressView;")) };
	private final Navigator navigationController;
	private final String cameraUrl;
	private final ReadOnlyProperty rootLayout$delegate;
	private final ReadOnlyProperty videoImageView$delegate;
	private final ReadOnlyProperty addCameraFavouritesButton$delegate;
	private final ReadOnlyProperty nameTextInputLayout$delegate;
	private final ReadOnlyProperty nameEditText$delegate;
	private final ReadOnlyProperty locationEditText$delegate;
	private final ReadOnlyProperty submittedSwitch$delegate;
	private final ReadOnlyProperty switchSubTitleText$delegate;
	private final ReadOnlyProperty progressView$delegate;
	private final WorldCameraManager cameraDataManager;
	/**
	 * Null until onAttach runs startVideoStream. onPause, onResume and onDetach check for null, so
	 * before that point they do nothing to the stream.
	 */
	private MjpgVideoSource videoSource;

	/**
	 * Only stores collaborators and registers one view id per delegate. No widget is read here;
	 * the getters that read them run from attach-time and later callbacks.
	 */
	public CameraPreviewController(String cameraUrl, Navigator navigationController, WorldCameraManager cameraDataManager) {
		super();

		this.cameraUrl = cameraUrl;
		this.navigationController = navigationController;
		this.cameraDataManager = cameraDataManager;
		this.rootLayout$delegate = ButterknifeKt.bindView(this, R.id.add_camera_preview_root);
		this.videoImageView$delegate = ButterknifeKt.bindView(this, R.id.video_preview_image_view);
		this.addCameraFavouritesButton$delegate = ButterknifeKt.bindView(this, R.id.add_camera_favourites_button);
		this.nameTextInputLayout$delegate = ButterknifeKt.bindView(this, R.id.preview_name_input_layout);
		this.nameEditText$delegate = ButterknifeKt.bindView(this, R.id.preview_name_edittext);
		this.locationEditText$delegate = ButterknifeKt.bindView(this, R.id.preview_location_edittext);
		this.submittedSwitch$delegate = ButterknifeKt.bindView(this, R.id.submittedSwitch);
		this.switchSubTitleText$delegate = ButterknifeKt.bindView(this, R.id.switchSubTitleText);
		this.progressView$delegate = ButterknifeKt.bindView(this, R.id.progressView);
	}

	/**
	 * Only the add-to-favourites button triggers a save. Clicks from any other view that reach
	 * this listener are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (Objects.equals(v, this.getAddCameraFavouritesButton())) {
			this.submitCamera();
		}

	}

	/**
	 * Validates the name, then saves asynchronously. For example, a name of three spaces counts as
	 * blank under isBlank, so the error text is set and nothing is sent. A name with an empty
	 * location is sent as is, because the location is never checked.
	 */
	private final void submitCamera() {
		String name = this.getNameEditText().getText().toString();
		String locationName = this.getLocationEditText().getText().toString();
		boolean isPublic = this.getSubmittedSwitch().isChecked();
		boolean nameMissing = name == null || StringsKt.isBlank((CharSequence) name);

		if (nameMissing) {
			TextInputLayout nameInput = this.getNameTextInputLayout();
			View view = this.getView();
			if (view != null) {
				Context context = view.getContext();
				if (context != null) {
					nameInput.setError(context.getString(R.string.add_camera_preview_add_camera_preview_error_no_name));
					return;
				}
			}

			nameInput.setError((CharSequence)null);
		} else {
			// The save runs on the io scheduler and its results come back on the main thread, so
			// the callbacks below may touch views. doOnSubscribe sits after subscribeOn, so the
			// spinner starts on the thread that calls subscribe, here the click's thread.
			this.cameraDataManager.addWorldCamera(name, locationName, this.cameraUrl, isPublic).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action1<rx.Subscription>() {
				@Override
				public final void call(rx.Subscription it) {
					CameraPreviewController.this.getProgressView().startLoading();
				}
			}).subscribe(new rx.functions.Action0() {
				@Override
				public final void call() {
					timber.log.Timber.i("Add new camera complete");
					// finishOk is handed to finishLoading as a callback rather than called
					// directly, so closing the screen waits on the progress view.
					CameraPreviewController.this.getProgressView().finishLoading(new Runnable() {
						@Override
						public final void run() {
							CameraPreviewController.this.navigationController.finishOk();
						}
					});
				}
			}, new rx.functions.Action1<Throwable>() {
				@Override
				public final void call(Throwable it) {
					timber.log.Timber.e(it, "Add new camera err");
					// On failure the spinner stops and the form keeps its input, so the same
					// values can be submitted again.
					CameraPreviewController.this.getProgressView().stopLoading();
					CameraPreviewController.this.showSnackbar(R.string.add_camera_error_local);
				}
			});
		}

	}

	private final void showSnackbar(int messageRes) {
		Snackbar.make(this.getRootLayout(), messageRes, Snackbar.LENGTH_LONG).show();
	}

	/**
	 * Wires the button and the switch, focuses the name field and opens the stream. The stream
	 * starts at 0 by 0 because the image view may not be measured yet; onResume later supplies the
	 * real size.
	 */
	@Override
	protected void onAttach() {
		this.getAddCameraFavouritesButton().setOnClickListener(this);
		FocusViews.requestFocus(this.getNameEditText());
		this.getSubmittedSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Fires only on later changes, so until the switch is toggled the subtitle keeps
				// whatever text it already had.
				int subtitleRes;
				if (isChecked) {
					subtitleRes = R.string.add_camera_preview_switch_shared_subtitle_on;
				} else {
					if (isChecked) {
						throw new NoWhenBranchMatchedException();
					}

					subtitleRes = R.string.add_camera_preview_switch_shared_subtitle_off;
				}

				CameraPreviewController.this.getSwitchSubTitleText().setText(subtitleRes);
			}
		});
		this.getProgressView().setIcon(R.drawable.ic_camera_connecting);
		this.startVideoStream(this.cameraUrl, 0, 0);
	}

	/**
	 * Mirrors onAttach: it removes the click listener so the detached view no longer triggers
	 * saves, and it stops the stream if one was started.
	 */
	@Override
	protected void onDetach() {
		this.getAddCameraFavouritesButton().setOnClickListener(null);
		MjpgVideoSource videoSource = this.videoSource;
		if (videoSource != null) {
			videoSource.stop();
		}
	}

	/**
	 * Stops frame delivery while paused. The source object is kept, so onResume can start it
	 * again.
	 */
	public final void onPause() {
		MjpgVideoSource videoSource = this.videoSource;
		if (videoSource != null) {
			videoSource.stop();
		}
	}

	/**
	 * Does nothing if no stream was ever created. For example, if the image view measures 1080 by
	 * 608, the stream restarts at 1080 by 608 instead of the 0 by 0 used at attach time.
	 */
	public final void onResume() {
		if (this.videoSource != null) {
			// Restart the stream once the preview has been measured.
			ViewUtils.whenMeasured(this.getVideoImageView(), new ViewUtils.OnSizeReadyListener() {
				@Override
				public final void onSizeReady(View view, int width, int height) {
					// Read again inside the callback instead of being captured earlier, so
					// whichever source is current when the size arrives is the one started.
					MjpgVideoSource videoSource = CameraPreviewController.this.videoSource;
					if (videoSource != null) {
						videoSource.start(width, height);
					}
				}
			});
		}
	}

	/**
	 * Needs an attached view for its context and throws NullPointerException without one. The
	 * handler and error listener are set before start, so the first frame or error already has a
	 * receiver. The new source then replaces the field.
	 */
	private final MjpgVideoSource startVideoStream(String mjpgUrl, int width, int height) {
		View view = this.getView();
		if (view == null) {
			throw new NullPointerException();
		}

		MjpgVideoSource source = MjpgVideoSource.createSource(view.getContext(), mjpgUrl);
		source.setHandler(new CameraPreviewHandler(this));
		source.setErrorListener(this);
		source.start(width, height);
		this.videoSource = source;
		return source;
	}

	@Override
	public void onError(Throwable throwable) {
		// Stream errors are ignored here.
	}

	/**
	 * Each getter reads its delegate with the property entry at its own index and casts the result
	 * to the widget type it declares.
	 */
	private final View getRootLayout() {
		return (View)this.rootLayout$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[0]);
	}

	private final ImageView getVideoImageView() {
		return (ImageView)this.videoImageView$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[1]);
	}

	private final Button getAddCameraFavouritesButton() {
		return (Button)this.addCameraFavouritesButton$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[2]);
	}

	private final TextInputLayout getNameTextInputLayout() {
		return (TextInputLayout)this.nameTextInputLayout$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[3]);
	}

	private final EditText getNameEditText() {
		return (EditText)this.nameEditText$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[4]);
	}

	private final EditText getLocationEditText() {
		return (EditText)this.locationEditText$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[5]);
	}

	private final SwitchCompat getSubmittedSwitch() {
		return (SwitchCompat)this.submittedSwitch$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[6]);
	}

	private final TextView getSwitchSubTitleText() {
		return (TextView)this.switchSubTitleText$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[7]);
	}

	private final ProgressView getProgressView() {
		return (ProgressView)this.progressView$delegate.getValue(this, CAMERA_PREVIEW_PROPERTIES[8]);
	}

	/**
	 * Runs on the main looper, so setImageBitmap happens on the UI thread. It holds the controller
	 * only weakly, so a pending message does not keep a discarded controller alive; once the
	 * controller is gone, such messages are dropped.
	 */
	private static final class CameraPreviewHandler extends Handler {
		private final WeakReference<CameraPreviewController> cameraPreviewRef;

		@Override
		public void handleMessage(Message msg) {
			CameraPreviewController cameraPreviewController = this.cameraPreviewRef.get();
			if (cameraPreviewController != null) {
				// Messages with any other what value, or with a payload that is not a bitmap, are
				// dropped.
				Object payload = msg.obj;
				// Decoded frames arrive as bitmaps.
				if (msg.what == 1000 && payload instanceof Bitmap) {
					cameraPreviewController.getVideoImageView().setImageBitmap((Bitmap)payload);
				}
			}

		}

		public CameraPreviewHandler(CameraPreviewController cameraPreviewController) {
			super(Looper.getMainLooper());
			this.cameraPreviewRef = new WeakReference<>(cameraPreviewController);
		}
	}
}
