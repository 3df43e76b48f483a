/*
 * Holds mutable firmware fields, all defaulting to empty, so it can be built without arguments.
 */
package com.welvarel.data

data class FireCameraFirmware(
    var currentVersion: String = "",
    var currentLocation: String = "",
    var oldVersions: List<String> = emptyList(),
    var manufacturer: String = "",
    var model: String = "",
    var website: String = ""
)
