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
	override val cameraScriptPlayer: CameraScriptPlayer,
	val firebase: FirebaseCameraRepository
) : CameraTransformer {

	/**
	 * Order matters: parameters are applied and the camera reset before the firmware check, then
	 * parameters are refreshed and the camera reconnected.
	 */
	override fun Observable<DiscoveredCamera>.bootstrap(
		buildParams: (DiscoveredCamera) -> CameraUrlParams
	): Observable<DiscoveredCamera> {
		return this
			.flatMap {
				cameraScriptPlayer.applyParams(it, buildParams(it))
			}
			.flatMap {
				cameraScriptPlayer.resetCamera(it)
			}
			.flatMapSingle {
				// Moshi needs this List of FireCameraFirmware type to read the firmware entries.
				val type = Types.newParameterizedType(List::class.java, FireCameraFirmware::class.java)

				// Firmware entries of this manufacturer whose model matches the camera's model
				val upgradeableFirmware = firebase.firmwareTable
					.child(it.cameraManufacturer.toUpperCase())
					.orderByChild("model")
					.equalTo(it.cameraModel.toUpperCase())
					.single(type)

				// Any lookup or check failure falls back to the camera as it is
				upgradeableFirmware
					.onErrorReturn(FallbackFirmware.INSTANCE)
					.map(FirmwareUpgradeChecker(this@CameraBootstrapper, it))
					.onErrorReturn(FallbackCameraOnError(it))
			}
			.flatMap {
				// Parameters are rebuilt here because the firmware step may return a changed
				// camera.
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
