/*
 * Takes the product number from script output as the camera's model, and returns the camera
 * unchanged when the key is absent.
 */
package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import rx.functions.Func1

internal class ModelParser(private val camera: DiscoveredCamera): Func1<String, DiscoveredCamera> {
    override fun call(s: String): DiscoveredCamera {
        // (.+) stops at the line end, so only the rest of that line is kept.
        val prodNbr = Regex("""root.Brand.ProdNbr=(.+)""").find(s)?.groups?.get(1)?.value
        if (prodNbr != null) {
            return camera.copy(cameraModel = prodNbr)
        } else return camera
    }
}
