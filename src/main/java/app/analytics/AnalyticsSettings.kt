/*
 * Builds a new TrackingOptions on each call; the tracker applies it to its Amplitude client after
 * initialising it.
 */
package app.analytics

import com.amplitude.api.TrackingOptions

/**
 * What the analytics client may collect about the device: events carry no location (no
 * latitude/longitude, city or IP address).
 */
object AnalyticsSettings {

    @JvmStatic
    fun amplitudeSetting(): TrackingOptions = TrackingOptions()
            .disableLatLng()
            .disableCity()
            .disableIpAddress()
}
