/*
 * Shows a discovered camera as a card whose image is a still snapshot, fetched through Fresco and
 * refreshed in a loop, with the camera's connection state drawn on top. bindCamera builds a
 * primary and an alternate snapshot URL and passes them to loadSnapshot, which builds an Rx chain.
 * The chain is subscribed only from onAttachView while the card is attached, and onDetachView
 * hides the card and unsubscribes. onAttachView first checks DiscoveredCamera.state: checking,
 * ready and error states bind their CameraItemState and start no snapshots. Otherwise the first
 * frame binds ActiveCameraState, and failures bind a no-connection or failed-connection state.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered

import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.res.ViewUtils
import app.cache.supplier.DelegatingDataSourceSupplier
import camera.list.holders.CameraViewHolder
import butterknife.bindView
import butterknife.findView
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.welvarel.controller.R
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.HostPortSecure
import com.welvarel.data.State
import com.welvarel.data.getHostPortSecure
import com.welvarel.data.isOnLocalNetwork
import com.welvarel.io.cameras.CameraUrlParams
import com.welvarel.video.view.IjkVideoView
import rx.Observable
import rx.Subscription
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Being an ItemVisitor lets a CameraItemState record itself into state through visit, and onClick
 * then asks that state to handle taps.
 */
class CameraVideoItemHolder(itemView: View) : BaseCameraItemViewHolder(itemView), View.OnClickListener, CameraItemState.ItemVisitor {
    val nameTextView: TextView by bindView(R.id.video_item_name_text)
    val subtitleTextView: TextView by bindView(R.id.video_item_subtitle_text)
    val connectingText: View by findView(R.id.video_item_connecting_text)
    internal val videoView: IjkVideoView by bindView(R.id.video_item_video_view)
    val snapshotImageView: SimpleDraweeView by bindView(R.id.video_item_snapshot_drawee_view)

    val placeholderImageView: View by bindView(R.id.video_item_placeholder_image)
    val progressBar: View by findView(R.id.video_item_name_loading_progress_bar)
    internal val favouriteButton: ImageButton by bindView(R.id.video_item_favourite_button)
    internal val settingsButton: View by bindView(R.id.video_item_settings_button)

    val noConnectionImageView: View by findView(R.id.video_item_no_connection_image)
    val noConnectionTextView: View by findView(R.id.video_item_no_connection_text)

    val retryTextView: View by findView(R.id.video_item_no_retry_text)

    internal val rebooting2TextView: View by findView(R.id.video_item_rebooting2_text)

    internal val rebootingFailedTextView: View by findView(R.id.video_item_reboot_failed_text)

    internal val testing2TextView: View by findView(R.id.video_item_testing2_text)

    val testingRetryTextView: View by findView(R.id.video_item_testing_failed_more_info_text)

    internal val testingFailedTextView: View by findView(R.id.video_item_testing_failed_text)

    val cardView: CardView by bindView(R.id.video_card_view)

    /**
     * Starts as HiddenState; only visit replaces it.
     */
    var state: CameraItemState = CameraItemState.HiddenState
    override fun visit(item: CameraItemState) { state = item }
    var settingsListener: CameraViewHolder.DiscoveredCameraDismissListener? = null
    var favouriteListener: CameraViewHolder.DiscoveredCameraItemListener? = null

    /**
     * Changed only by bindCamera and clearError, which sets it to null so that the next bindCamera
     * call counts as a change.
     */
    var camera: DiscoveredCamera? = null
        private set
    /**
     * Kept next to camera so that bindCamera can skip reloading when neither the camera nor the
     * address chosen for the current network has changed.
     */
    private var hostPortSecure: HostPortSecure? = null
    /**
     * True between onAttachView and onDetachView; while it is false, loadSnapshot only builds the
     * chain and the next onAttachView subscribes to it.
     */
    private var attached = false

    private var snapshotObservable: Observable<Unit>? = null
    private var snapshotSubscription: Subscription? = null
    /**
     * Time of the last request or failure; it is read only by the debug logs that print elapsed
     * milliseconds.
     */
    var lastFrameTime: Long = 0

    init {
        itemView.setOnClickListener(this)
        settingsButton.setOnClickListener(this)

        // With no fade, each refreshed snapshot replaces the previous one without a crossfade.
        snapshotImageView.hierarchy.setFadeDuration(0)

    }

    /**
     * The settings button passes the camera to favouriteListener.onItemClick. Any other click is
     * offered to the current state first, and settingsListener.dismiss is called only if
     * state.onAction returns false. With no camera bound, neither listener is called.
     */
    override fun onClick(v: View) {
        if (v == settingsButton) {
            camera?.let { favouriteListener?.onItemClick(it) }
        } else {
            if (!state.onAction(this)) {
                camera?.let { settingsListener?.dismiss(it) }
            }
        }
    }

    /**
     * Drops the failed snapshot chain and binds the same camera again, so loading restarts from
     * the primary address (with its fallback) and the card shows the connecting state meanwhile.
     */
    fun clearError() {
        val current = camera ?: return
        camera = null
        bindCamera(current)
    }

    /**
     * A null camera leaves the current binding unchanged. Binding an equal camera that resolves to
     * the same host, port and scheme keeps the running snapshot chain. The subtitle is set to the
     * location only, and the card always gets the unregistered button layout.
     */
    fun bindCamera(discoveredCamera: DiscoveredCamera?) {
        if (discoveredCamera != null) {
            val localNetwork = discoveredCamera.isOnLocalNetwork()
            val newHostPortSecure = discoveredCamera.getHostPortSecure(localNetwork)
            if (discoveredCamera != camera || newHostPortSecure != hostPortSecure) {
                camera = discoveredCamera
                hostPortSecure = newHostPortSecure
                setNameAndSubtitle(discoveredCamera.name, discoveredCamera.location, null)
                updateFavouriteButton(true, false)
                // The primary URL is the snapshot URI rewritten with the camera's credentials and
                // the address picked by isOnLocalNetwork.
                val newParams = CameraUrlParams.Companion.build(
                    username = discoveredCamera.username,
                    password = discoveredCamera.password,
                    host = newHostPortSecure.host,
                    port = newHostPortSecure.port,
                    secure = newHostPortSecure.secure
                ).rewriteUrl(discoveredCamera.snapshotUri)
                // Remote address, used as a fallback when the local one fails
                val alternateHostPort = discoveredCamera.getHostPortSecure(false)
                // Off the local network this comes from the same getHostPortSecure(false) call as
                // the primary URL, and loadSnapshot only uses it when localNetwork is true.
                val alternateParams = CameraUrlParams.Companion.build(
                    username = discoveredCamera.username,
                    password = discoveredCamera.password,
                    host = alternateHostPort.host,
                    port = alternateHostPort.port,
                    secure = alternateHostPort.secure
                ).rewriteUrl(discoveredCamera.snapshotUri)

                loadSnapshot(newParams, alternateParams, localNetwork)
            }
        }
    }

    override fun onAttachView() {
        attached = true
        // These camera states take over the card and return early, so no snapshot subscription
        // starts for them. A null camera or any other state falls through to the snapshot chain.
        when (camera?.state) {
            State.PORT_CHECKING -> {
                CameraItemState.ConnectingState.bind(this)
                return
            }
            State.CONFIGURING, State.MOTION_ALERTS -> {
                CameraItemState.ReadyState.bind(this)
                return
            }
            State.ERROR_PORT_CHECK -> {
                CameraItemState.ErrorState.bind(this)
                return
            }
            State.ERROR_CONFIGURATION, State.ERROR_MOTION_ALERTS -> {
                CameraItemState.RetryState.bind(this)
                return
            }
            else -> {
            }
        }

        // This does nothing until loadSnapshot has built a chain. A subscription that is still
        // live is kept, so the chain is never subscribed twice.
        if (snapshotObservable != null) {
            snapshotSubscription?.let {
                if (!it.isUnsubscribed()) {
                    return
                }
            }
            // ErrorCameraState, the card's connecting look, is shown until the first frame arrives and
            // switches the card to the active state.
            ErrorCameraState.INSTANCE.bind(this@CameraVideoItemHolder)
            // Each frame binds ActiveCameraState. On error, loadSnapshot's doOnError runs first to
            // pick the failure state, and then SnapshotErrorLogger logs it.
            snapshotSubscription = snapshotObservable?.subscribe(rx.functions.Action1<Unit> {
                    ActiveCameraState.INSTANCE.bind(this@CameraVideoItemHolder)
                }, SnapshotErrorLogger)

        }
    }

    /**
     * snapshotObservable is kept, so the next onAttachView subscribes to it again and restarts it
     * with a fresh supplier.
     */
    override fun onDetachView() {
        attached = false

        CameraItemState.HiddenState.bind(this)
        snapshotSubscription?.unsubscribe()
    }

    private fun loadSnapshot(primaryParams: String, alternateParams: String, localNetwork: Boolean) {
        android.util.Log.d("setupSnapshots", "localNetwork: $localNetwork")
        videoView.setVisibility(View.GONE)
        snapshotImageView.setVisibility(View.VISIBLE)

        lastFrameTime = System.currentTimeMillis()
        // The old chain is stopped before it is replaced, so two loops never feed the same image
        // view.
        snapshotSubscription?.unsubscribe()
        snapshotObservable = createSnapshotObservable(primaryParams)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnError(rx.functions.Action1<Throwable> { _ ->
                // On a local network a failed snapshot is retried once with the alternate address
                if (alternateParams != null && localNetwork) {
                    // In this branch localNetwork is true, so the alternate chain's own error
                    // handler always binds NoConnectionCameraState and never retries again.
                    android.util.Log.d("frame load", " fail: " + (System.currentTimeMillis() - lastFrameTime))
                    lastFrameTime = System.currentTimeMillis()
                    snapshotSubscription?.unsubscribe()
                    snapshotObservable = createSnapshotObservable(alternateParams)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnError(rx.functions.Action1<Throwable> { _ ->
                            if (!localNetwork && camera?.state == State.ERROR_PORT_CHECK_DISMISSED) {
                                FailedConnectionCameraState.INSTANCE.bind(this)
                            } else {
                                NoConnectionCameraState.INSTANCE.bind(this)
                            }
                        })
                    // The old subscription was cancelled above, so onAttachView sees it as
                    // unsubscribed and subscribes to the alternate chain.
                    if (attached) {
                        onAttachView()
                    }
                } else if (!localNetwork && camera?.state == State.ERROR_PORT_CHECK_DISMISSED) {
                    FailedConnectionCameraState.INSTANCE.bind(this)
                } else {
                    NoConnectionCameraState.INSTANCE.bind(this)
                }
            })
        if (attached) {
            onAttachView()
        }
    }

    /**
     * Returns an observable that emits once per successfully loaded frame. On subscribe it
     * attaches a Drawee controller backed by a delegating supplier and listens to that supplier's
     * data source. Once the view is measured, it loads the first request. Each frame goes into a
     * subject whose items, delayed by one second, trigger the next loadImage. For example, frames
     * arrive at about 0 s, 1 s and 2 s plus download time. A failed load ends the chain with an
     * error.
     */
    private fun createSnapshotObservable(params: String): Observable<Unit> {
        var dataSourceSupplier: DelegatingDataSourceSupplier<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>? = null

        // Creates the supplier lazily and shares it between the Drawee controller and loadImage;
        // doOnSubscribe clears it so that each subscription gets its own.
        fun getOrCreateDataSourceSupplier(): DelegatingDataSourceSupplier<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {
            var toReturn = dataSourceSupplier
            if (toReturn == null) {
                toReturn = DelegatingDataSourceSupplier<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>()
                dataSourceSupplier = toReturn
            }
            return toReturn
        }

        fun createRequest(): ImageRequest {
            val uri = Uri.parse(params)
            android.util.Log.d("frame load", " time: " + (System.currentTimeMillis() - lastFrameTime))
            lastFrameTime = System.currentTimeMillis()
            val newBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            // The request is sized from the view's current size, which is why the first load waits
            // for the view to be measured.
            newBuilder.setResizeOptions(ResizeOptions(snapshotImageView.getWidth(), snapshotImageView.getHeight()))
            newBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            // Only network fetches are permitted, and the disk cache is bypassed.
            newBuilder.disableDiskCache()
            return newBuilder.build()
        }

        fun loadImage() {
            val dataSourceSupplier = getOrCreateDataSourceSupplier()
            val newSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .getDataSourceSupplier(createRequest(), itemView.context, ImageRequest.RequestLevel.FULL_FETCH)
            // Points the shared delegating supplier at a new pipeline data source, so the
            // controller and the listener receive the new frame.
            dataSourceSupplier.setSupplier(newSource)
        }

        // A BehaviorSubject that relays each frame to the delayed reload branch.
        val subject: rx.subjects.BehaviorSubject<Unit> = rx.subjects.BehaviorSubject.create()

        // Each loaded frame triggers the next load one second later
        return Observable
            .merge(
                Observable
                    .create(rx.functions.Action1<rx.Emitter<Unit>> { emitter ->
                        val supplier = getOrCreateDataSourceSupplier()
                        val builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        builder.setDataSourceSupplier(supplier)
                        snapshotImageView.setController(builder.build())

                        val onSubscribe = supplier.get()
                        onSubscribe.subscribe(object : com.facebook.datasource.BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>() {
                            override fun onFailureImpl(dataSource: com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>) {
                                emitter.onError(IOException("Failed to download image: $params", dataSource.getFailureCause()))
                            }

                            override fun onNewResultImpl(dataSource: com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>) {
                                if (dataSource.hasFailed()) {
                                    emitter.onError(dataSource.getFailureCause())
                                } else {
                                    emitter.onNext(Unit)
                                }
                            }
                        }, com.facebook.common.executors.CallerThreadExecutor.getInstance())
                        ViewUtils.whenMeasured(snapshotImageView, object : ViewUtils.OnSizeReadyListener {
                            override fun onSizeReady(view: View?, width: Int, height: Int) {
                                // The first load happens in the onSizeReady callback.
                                loadImage()
                            }})
                    },
                        rx.Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(rx.functions.Action1<Unit> { subject.onNext(it) }),

                subject.delay(1L, TimeUnit.SECONDS).map(rx.functions.Func1<Unit, Unit> {
                    loadImage()
                    Unit
                }).ignoreElements()
            )
            .doOnSubscribe(rx.functions.Action0 {
                // Runs before the upstream subscription, so every subscription, including one
                // after a detach, builds a new supplier.
                dataSourceSupplier = null
            })

    }

    /**
     * Joins the subtitle and the serial number with a comma, skipping blank parts. For example,
     * "Kitchen" and "AB12" give "Kitchen, AB12", a blank subtitle with "AB12" gives "AB12", and
     * two nulls give "".
     */
    private fun setNameAndSubtitle(name: String?, subtitle: String?, serialNumber: String?) {
        nameTextView.text = name

        with(subtitleBuilder) {
            // The builder is shared, so it is emptied before each use.
            setLength(0)
            ensureCapacity(textBuilderCapacity)
            if (subtitle != null && !subtitle.isBlank()) {
                append(subtitle)
            }
            if (serialNumber != null && !serialNumber.isBlank()) {
                if (length > 0) {
                    append(", ")
                }
                append(serialNumber)
            }
            subtitleTextView.text = toString()
        }
    }

    /**
     * An unregistered camera shows only the settings button. Otherwise only the favourite button
     * shows, with the selected or default icon.
     */
    private fun updateFavouriteButton(isUnregisteredCamera: Boolean, favourite: Boolean) {
        if (isUnregisteredCamera) {
            settingsButton.setVisibility(View.VISIBLE)
            favouriteButton.setVisibility(View.GONE)
        } else {
            settingsButton.setVisibility(View.GONE)
            favouriteButton.setVisibility(View.VISIBLE)
            favouriteButton.setImageResource(if (favourite) R.drawable.ic_favourites_selected else R.drawable.ic_favourites_default)
        }
    }

    companion object {
        private val textBuilderCapacity = 50 * 1

        /**
         * One builder is shared by every holder, so calls to setNameAndSubtitle must not overlap.
         */
        private val subtitleBuilder = StringBuilder(textBuilderCapacity)
    }
}
