/*
 * Runs each discovered camera through a fixed chain of script-player steps: apply URL params,
 * reset, look up matching firmware in the Firebase firmware table and check for an upgrade,
 * refresh params, disconnect, then reconnect. Every step is a flatMap, so steps for different
 * cameras may interleave. The buildParams callback runs twice per camera.
 */
package app.setup.camera

import app.cameras.data.FirebaseCameraRepository
import app.cameras.data.single
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.FireCameraFirmware
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.cameras.CameraUrlParams
import com.squareup.moshi.Types
import rx.Observable

class CameraBootstrapper(
	val cameraScriptPlayer: CameraScriptPlayer,
	val firebase: FirebaseCameraRepository
) : CameraTransformer {

	override fun mapDiscoveredCameras(discoveredCameraObservable: Observable<DiscoveredCamera>,
		buildParams: (DiscoveredCamera) -> CameraUrlParams
	): Observable<DiscoveredCamera> {
		return discoveredCameraObservable
			.flatMap {
				cameraScriptPlayer.applyParams(it, buildParams(it))
			}
			.flatMap {
				cameraScriptPlayer.resetCamera(it)
			}
			.flatMapSingle {
				// Moshi needs the full List<FireCameraFirmware> type to parse the query result,
				// because the class literal alone loses the element type.
				val type = Types.newParameterizedType(List::class.java, FireCameraFirmware::class.java)

				// Firmware entries of this manufacturer whose model matches the camera's model
				val upgradeableFirmware = firebase.cameraFirmwareTable
					.child(it.cameraManufacturer.uppercase())
					.orderByChild("model")
					.equalTo(it.cameraModel.uppercase())
					.single<List<FireCameraFirmware>>(type)

				// Any lookup or check failure falls back to the camera as it is
				upgradeableFirmware
					.onErrorReturn(FirmwareErrorFallback.INSTANCE)
					.flatMap(FirmwareUpgradeChecker<Any, Any>(this@CameraBootstrapper, it))
					.onErrorReturn(FallbackCameraOnError<Any, Any>(it))
			}
			.flatMap {
				// buildParams runs again here, on the camera value emitted by the firmware step
				// rather than the one the params were first built from.
				cameraScriptPlayer.refreshParams(it, buildParams(it))
			}
			.flatMap {
				cameraScriptPlayer.disconnect(it)
			}
			.flatMap {
				cameraScriptPlayer.connect(it)
			}
	}
}
