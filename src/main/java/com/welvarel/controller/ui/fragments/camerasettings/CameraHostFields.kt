/*
 * Gives the host settings screens getters and copy overloads in their own terms, each mapped onto
 * fields of DiscoveredCamera. For example, copy(hostInternal = h, manualPortInternal = "8080",
 * portRtsp = null, portHttps = null, portInternal = "80") sets ipAddress to h, port to 80 and
 * portMedia to 8080. Kotlin picks a member copy over an extension whenever both fit, so these
 * overloads are reached only through their own parameter names, such as hostInternal =. The
 * external overload keeps the current state unless one is given.
 */
@file:JvmName("CameraHostFieldsKt")

package com.welvarel.controller.ui.fragments.camerasettings

import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State

/*
 * The internal (LAN) and external (WAN) address of a camera under the names the host settings
 * screens use. The stored camera keeps them as ipAddress/port/portMedia and
 * ipAddressExternal/portExternal/portMediaExternal; the manually entered port goes to both the
 * main and the media slot, as the script player does with a new port.
 */

internal val DiscoveredCamera.hostInternal: String
    get() = ipAddress

/**
 * Reads the main port slot, not portMedia, which the manual copy fills from manualPortInternal.
 */
internal val DiscoveredCamera.portInternal: String
    get() = port

/**
 * Nullable, unlike the internal pair: a camera with no external address gives null.
 */
internal val DiscoveredCamera.hostExternal: String?
    get() = ipAddressExternal

/**
 * A copy with a new internal host only.
 */
internal fun DiscoveredCamera.copy(hostInternal: String): DiscoveredCamera =
    copy(ipAddress = hostInternal)

/**
 * A copy with a new internal host and ports.
 */
internal fun DiscoveredCamera.copy(
    hostInternal: String,
    manualPortInternal: String,
    portRtsp: String?,
    portHttps: String?,
    portInternal: String
): DiscoveredCamera =
    copy(
        ipAddress = hostInternal,
        port = portInternal,
        portMedia = manualPortInternal,
        portRtsp = portRtsp,
        portHttps = portHttps
    )

/**
 * A copy with a new external host and ports. The camera keeps no separate "validated" flag: a
 * stored external address is what marks external access (hasExternalConfigured), so
 * validatedExternal only documents that the caller has checked the address or chose to keep it.
 */
internal fun DiscoveredCamera.copy(
    hostExternal: String,
    manualPortExternal: String,
    portRtspExternal: String?,
    portHttpsExternal: String?,
    portExternal: String,
    validatedExternal: Boolean,
    state: State = this.state
): DiscoveredCamera =
    copy(
        ipAddressExternal = hostExternal,
        portExternal = portExternal,
        portMediaExternal = manualPortExternal,
        portRtspExternal = portRtspExternal,
        portHttpsExternal = portHttpsExternal,
        state = state
    )
