/*
 * Because doRequest is a member extension, it can be called only where both a runner and a
 * CameraScriptFinder are in scope, for example with(finder) { doRequest(script, camera) }, which
 * fills params and attempt with their defaults.
 */
package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.params
import okhttp3.OkHttpClient
import rx.Observable

/**
 * The Kotlin side of [CameraScriptPlayer]: the HTTP client the scripts run on and the script request
 * as a member extension of the finder, with its default arguments (the camera's own parameters, the
 * first step of the script). CameraScriptPlayer implements the request through
 * CameraScriptPlayer.RequestHelper.
 */
interface CameraScriptRunner {

    val okHttp: OkHttpClient

    fun CameraScriptFinder.doRequest(
            script: String,
            camera: DiscoveredCamera,
            params: CameraUrlParams = camera.params(),
            attempt: Int = 0): Observable<String>
}
