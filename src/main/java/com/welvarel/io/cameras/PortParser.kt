/*
 * Pulls HTTP, HTTPS and alternate ports from script output into a camera copy, keeping the
 * existing value for each key that is missing.
 */
package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import rx.functions.Func1

internal class PortParser(private val camera: DiscoveredCamera): Func1<String, DiscoveredCamera> {
    override fun call(s: String): DiscoveredCamera {
        val http = Regex("""root\.System\.BoaPort=(\d{1,5})""")
                .find(s)
                ?.groups?.get(1)?.value ?: camera.port

        val https = Regex("""root.HTTPS.Port=([0-9]+)""")
                    .find(s)?.groups?.get(1)?.value ?: camera.portHttps
        val external = Regex("""root\.System\.AlternateBoaPort=(\d{1,5})""")
                        .find(s)?.groups?.get(1)?.value ?: camera.portExternal

        // The media ports reuse the HTTP and alternate values, so BoaPort=8080 sets both port and
        // portMedia to "8080".
        return camera.copy(port = http, portHttps = https, portExternal = external, portMedia = http, portMediaExternal = external)
    }
}
