/*
 * Keeps build settings in static companion fields that must be filled by one call to init before
 * any is read. Every non-constant getter throws IllegalStateException until init has run, then
 * returns the stored value. VERSION_CODE and VERSION_NAME are compile-time constants and are
 * readable at any time.
 */
package com.welvarel.data

import java.util.Locale

class OwlrConfig {
    companion object {
        /**
         * Only init sets this, and nothing resets it, so a second init call just overwrites the
         * values.
         */
        private var hasBeenInit = false

        /**
         * Default arguments let callers pass only what differs; for example, init(debug = true)
         * leaves BUILD_TYPE as "release".
         */
        fun init(
                debug: Boolean = false,
                buildType: String = "release",
                flavor: String = "dev",
                flavorFlavor: String = "",
                applicationId: String = "com.welvarel.data"
        ) {
            DEBUG = debug
            BUILD_TYPE = buildType
            FLAVOR = flavor
            FLAVOR_FLAVOR = flavorFlavor
            APPLICATION_ID = applicationId
            hasBeenInit = true
        }
        var DEBUG: Boolean = false
            get() = if (hasBeenInit) field else throw IllegalStateException("You must Init OwlrConfig.class")
        const val VERSION_CODE = 900022896
        const val VERSION_NAME = "2.8.2.2"
        var BUILD_TYPE: String = "release"
            get() = if (hasBeenInit) field else throw IllegalStateException("You must Init OwlrConfig.class")

        var FLAVOR: String = "dev"
            get() = if (hasBeenInit) field else throw IllegalStateException("You must Init OwlrConfig.class")

        var FLAVOR_FLAVOR: String = ""
            get() = if (hasBeenInit) field else throw IllegalStateException("You must Init OwlrConfig.class")

        var APPLICATION_ID: String = "com.welvarel.data"
            get() = if (hasBeenInit) field else throw IllegalStateException("You must Init OwlrConfig.class")

        /**
         * init never sets LOCALE. It keeps the default locale captured when the companion first
         * loads, yet reading it still requires init.
         */
        var LOCALE: Locale = Locale.getDefault()
            get() = if (hasBeenInit) field else throw IllegalStateException("You must Init OwlrConfig.class")
    }
}
