/*
 * Reads mirror and flip flags from script output into a copy of the camera.
 */
package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import rx.functions.Func1

internal class MirrorFlipParser(private val camera: DiscoveredCamera): Func1<String, DiscoveredCamera> {
    override fun call(s: String): DiscoveredCamera {
        val mirror = when (Regex("""MirrorEnabled=(no|yes)""").find(s)?.groups?.get(1)?.value) {
            "yes" -> true
            else -> false
        }
        // Only a rotation of exactly 180 counts as flipped, so 90, 0 or a missing key give false.
        val flip = when (Regex("""Rotation=(\d{1,3})""").find(s)?.groups?.get(1)?.value) {
            "180" -> true
            else -> false
        }
        return camera.copy(cameraMirrored = mirror, cameraFlipped = flip)
    }
}
