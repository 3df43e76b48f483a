/*
 * Models one network camera as an immutable value and moves it to and from database rows, then
 * picks which host and port to use for a connection. Rows come in through the companion's cursor
 * reader, and go out through contentValues() under the same column keys, so the two must be
 * changed together. The factory overloads fill only what discovery supplies and leave every other
 * field at its constructor default. The find* methods choose between the local and external values
 * for host, HTTP, HTTPS, RTSP and media ports. The local-or-external flag comes from
 * isOnLocalNetwork, which compares the camera's stored Wi-Fi BSSID and gateway MAC against the
 * current connection.
 */
package com.welvarel.data

import android.content.ContentValues
import android.database.Cursor
import java.io.Serializable
import java.util.Date

/**
 * Ports are kept as strings, so nothing checks that they are numeric until getExternalPortsToTest
 * calls toInt on them. The *External fields hold values used off the local network, and each
 * getter falls back to its local value when the external one is null.
 */
data class DiscoveredCamera(
    val id: Long? = null,
    val cameraId: String,
    val cameraManufacturer: String,
    val cameraModel: String,
    val cameraVersion: String? = null,
    val ipAddress: String,
    val ipAddressExternal: String? = null,
    val hasStaticIP: Boolean = false,
    val subnetMask: String,
    val gatewayIp: String,
    val gatewayMac: String? = null,
    val dns: String,
    val sysSoftwareVers: String? = null,
    val firmwareVersion: String? = null,
    val upgradeFirmware: Boolean = false,
    // HTTP ports.
    val port: String,
    val portExternal: String? = null,
    val portMedia: String,
    val portMediaExternal: String? = null,
    val portHttps: String? = null,
    val portHttpsExternal: String? = null,
    val httpsCertificateSha: String? = null,
    val portRtsp: String? = null,
    val portRtspExternal: String? = null,
    val portNew: String? = null,
    val portHttpsNew: String? = null,
    val portRtspNew: String? = null,
    val adminUrl: String? = null,
    val bssid: String? = null,
    val name: String? = null,
    val location: String? = null,
    val username: String? = null,
    val password: String? = null,
    val snapshotUri: String? = null,
    val isUPnPEnabled: Boolean = false,
    val isAudioEnabled: Boolean = false,
    val appVersionName: String? = "2.8.2.2",
    val appVersionCode: Int? = 900022896,
    val cameraMirrored: Boolean = false,
    val cameraFlipped: Boolean = false,
    val state: State,
    val type: Type,
    val owlrCameraId: Long? = null,
    val deviceSmtp: String? = null,
    val motionDetectionState: MDState = MDState.UNKNOWN,
    val motionDetectionSensitivity: String? = null,
    // User Order field is for custom camera order
    val userOrder: Int = 0,
    val createdAt: Date? = null
) : ToContentValue, Serializable {
    // Reads must use the same column keys and enum names that contentValues() writes, or a saved
    // camera will not load back the same.
    companion object {
        fun cursor(c: Cursor) = DiscoveredCamera(
            c.getLong("_id", null),
            c.getColumnIndex("camera_id").let {
                // Checks that the index is in range, which rejects the -1 that getColumnIndex
                // returns for an unknown column.
                require(it >= 0 && it < c.columnCount) { "Could not find column in Cursor" }
                c.getString(it)
            },
            c.getColumnIndex("camera_manufacturer").let {
                require(it >= 0 && it < c.columnCount) { "Could not find column in Cursor" }
                c.getString(it)
            },
            c.getColumnIndex("camera_model").let {
                require(it >= 0 && it < c.columnCount) { "Could not find column in Cursor" }
                c.getString(it)
            },
            c.getColumnIndex("camera_version").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("camera_ip_address").let {
                require(it >= 0 && it < c.columnCount) { "Could not find column in Cursor" }
                c.getString(it)
            },
            c.getColumnIndex("camera_ip_address_external").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getBoolean("camera_has_static_ip") ?: false,
            c.getColumnIndex("subnet_mask").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null } ?: "0.0.0.0",
            c.getColumnIndex("gateway_id").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null } ?: "0.0.0.0",
            c.getColumnIndex("gateway_mac").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("dns").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null } ?: "0.0.0.0",
            c.getColumnIndex("system_version").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("firmware_version").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getBoolean("firmware_upgrade") ?: false,
            c.getColumnIndex("port").let {
                require(it >= 0 && it < c.columnCount) { "Could not find column in Cursor" }
                c.getString(it)
            },
            c.getColumnIndex("port_external").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("port_media").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null }!!,
            c.getColumnIndex("port_media_external").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("port_https").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("port_https_external").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("https_cert_sha").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("port_rtsp").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("port_rtsp_external").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("port_new").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("port_https_new").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("port_rtsp_new").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("admin_url").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("network_bssid").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("name").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("location").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("camera_username").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("camera_password").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getColumnIndex("camera_snapshot_uri").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getBoolean("is_upnp_enabled") ?: false,
            c.getBoolean("is_audio_enabled") ?: false,
            c.getColumnIndex("app_version_name").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null } ?: "2.8.2.2",
            c.getInteger("app_version_code", 900022896),
            c.getBoolean("camera_mirrored") ?: false,
            c.getBoolean("camera_flipped") ?: false,
            State.valueOf(c.getColumnIndex("state").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null } ?: State.ADDED.name),
            Type.valueOf(c.getColumnIndex("type").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null } ?: Type.AUTOMATIC.name),
            c.getLong("owlr_camera_id", null),
            c.getColumnIndex("device_smtp").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            MDState.valueOf(c.getColumnIndex("motion_detection_state").let {
                // This column is required, unlike state and type, because it has no fallback name.
                // An unknown stored value still makes MDState.valueOf throw.
                require(it >= 0 && it < c.columnCount) { "Could not find column in Cursor" }
                c.getString(it)
            }),
            c.getColumnIndex("motion_detection_sensitivity").let { if (it >= 0 && it < c.columnCount) c.getString(it) else null },
            c.getInteger("user_order") ?: 0, // Default value: 0.
            c.getDate("created_at")
        )

        /**
         * This creates a camera with mandatory, defaulted bare minimum information.
         */
        fun create(
            cameraId: String,
            cameraManufacturer: String,
            cameraModel: String,
            ipAddress: String,
            subnetMask: String,
            gatewayIp: String,
            dns: String,
            port: String,
            portMedia: String,
            state: State,
            type: Type
        ): DiscoveredCamera = DiscoveredCamera(
            cameraId = cameraId,
            cameraManufacturer = cameraManufacturer,
            cameraModel = cameraModel,
            ipAddress = ipAddress,
            subnetMask = subnetMask,
            gatewayIp = gatewayIp,
            dns = dns,
            port = port,
            portMedia = portMedia,
            state = state,
            type = type
        )

        /**
         * Adds cameraVersion, adminUrl, bssid and gatewayMac to the minimal overload. bssid and
         * gatewayMac are the two values isOnLocalNetwork compares, so a camera created without
         * them never counts as local.
         */
        fun create(
            cameraId: String,
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            ipAddress: String,
            adminUrl: String?,
            subnetMask: String,
            gatewayIp: String,
            dns: String,
            bssid: String?,
            gatewayMac: String?,
            port: String,
            portMedia: String,
            state: State,
            type: Type
        ): DiscoveredCamera = DiscoveredCamera(
            cameraId = cameraId,
            cameraManufacturer = cameraManufacturer,
            cameraModel = cameraModel,
            cameraVersion = cameraVersion,
            ipAddress = ipAddress,
            subnetMask = subnetMask,
            gatewayIp = gatewayIp,
            gatewayMac = gatewayMac,
            dns = dns,
            port = port,
            portMedia = portMedia,
            adminUrl = adminUrl,
            bssid = bssid,
            state = state,
            type = type
        )

        /**
         * Same as the previous overload, plus the system software and firmware version strings.
         */
        fun create(
            cameraId: String,
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            ipAddress: String,
            adminUrl: String?,
            subnetMask: String,
            gatewayIp: String,
            dns: String,
            bssid: String?,
            gatewayMac: String?,
            port: String,
            portMedia: String,
            state: State,
            type: Type,
            sysSoftwareVers: String?,
            firmwareVersion: String?
        ): DiscoveredCamera = DiscoveredCamera(
            cameraId = cameraId,
            cameraManufacturer = cameraManufacturer,
            cameraModel = cameraModel,
            cameraVersion = cameraVersion,
            ipAddress = ipAddress,
            subnetMask = subnetMask,
            gatewayIp = gatewayIp,
            gatewayMac = gatewayMac,
            dns = dns,
            sysSoftwareVers = sysSoftwareVers,
            firmwareVersion = firmwareVersion,
            port = port,
            portMedia = portMedia,
            adminUrl = adminUrl,
            bssid = bssid,
            state = state,
            type = type
        )
    }

    // The capacity of 47 matches the 47 keys put below: every property except createdAt, which is
    // not written.
    override fun contentValues() = ContentValues(47).apply {
        // id is put even when null.
        put("_id", id)
        put("camera_id", cameraId)
        put("camera_manufacturer", cameraManufacturer)
        put("camera_model", cameraModel)
        put("camera_version", cameraVersion)
        put("camera_ip_address", ipAddress)
        put("camera_ip_address_external", ipAddressExternal)
        put("port", port)
        put("port_external", portExternal)
        put("port_media", portMedia)
        put("port_media_external", portMediaExternal)
        put("port_https", portHttps)
        put("port_https_external", portHttpsExternal)
        put("https_cert_sha", httpsCertificateSha)
        put("port_rtsp", portRtsp)
        put("port_rtsp_external", portRtspExternal)
        put("port_new", portNew)
        put("port_https_new", portHttpsNew)
        put("port_rtsp_new", portRtspNew)
        put("camera_has_static_ip", hasStaticIP)
        // gatewayIp is stored under the key "gateway_id", the same key the cursor reader uses.
        // Renaming only one side would lose the gateway on reload.
        put("gateway_id", gatewayIp)
        put("gateway_mac", gatewayMac)
        put("subnet_mask", subnetMask)
        put("dns", dns)
        put("system_version", sysSoftwareVers)
        put("firmware_version", firmwareVersion)
        put("firmware_upgrade", upgradeFirmware)
        put("admin_url", adminUrl)
        put("network_bssid", bssid)
        put("name", name)
        put("location", location)
        put("camera_username", username)
        put("camera_password", password)
        put("camera_snapshot_uri", snapshotUri)
        put("is_upnp_enabled", isUPnPEnabled)
        put("is_audio_enabled", isAudioEnabled)
        put("app_version_name", appVersionName)
        put("app_version_code", appVersionCode)
        put("camera_mirrored", cameraMirrored)
        put("camera_flipped", cameraFlipped)
        // Enums are stored by name, so renaming a State, Type or MDState constant makes existing
        // rows fail valueOf when read back.
        put("state", state.name)
        put("type", type.name)
        put("owlr_camera_id", owlrCameraId)
        put("device_smtp", deviceSmtp)
        put("motion_detection_state", motionDetectionState.name)
        put("motion_detection_sensitivity", motionDetectionSensitivity)
        put("user_order", userOrder)
    }

    // On the local network this always returns the LAN address. Off it, it returns the external
    // address when one is set, otherwise the LAN address.
    fun findExternalHost(localNetwork: Boolean): String =
        if (localNetwork) ipAddress
        else ipAddressExternal ?: ipAddress

    // Same fallback as the host: port, or portExternal ?: port when remote.
    fun findExternalHttpPort(localNetwork: Boolean): String =
        if (localNetwork) port
        else portExternal ?: port

    // HTTPS is only offered when a non-blank certificate hash is stored. Otherwise the result is
    // null and callers fall back to HTTP. Blank port strings count as absent. For example, when
    // remote with portHttpsExternal "" and portHttps "443", the result is "443".
    fun findExternalHttpsPort(localNetwork: Boolean): String? {
        val certificate = httpsCertificateSha ?: return null
        if (certificate.isBlank()) return null
        return if (localNetwork) portHttps?.takeIf { it.isNotBlank() }
        else portHttpsExternal?.takeIf { it.isNotBlank() } ?: portHttps?.takeIf { it.isNotBlank() }
    }

    // HTTPS wins whenever findExternalHttpsPort returns a port. Because the HTTP lookup returns a
    // non-null String, this result is non-null in practice despite its type.
    fun findExternalPort(localNetwork: Boolean): String? = findExternalHttpsPort(localNetwork)
        ?: findExternalHttpPort(localNetwork)

    // Unlike the HTTPS lookup, blank strings are not filtered here, so a blank external RTSP port
    // is returned as it stands.
    fun findExternalRtspPort(localNetwork: Boolean): String? =
        if (localNetwork) portRtsp
        else portRtspExternal ?: portRtsp

    /**
     * Chooses the correct streaming port given the particular network.
     *
     * @see `findExternalStreamingPort`
     */
    fun findExternalStreamingPort(networkState: NetworkState?, scheme: String?): String? =
        findExternalStreamingPort(isOnLocalNetwork(networkState), scheme)

    /**
     * This will find the internal streaming port: the RTSP port for rtsp schemes when known,
     * otherwise the media port.
     */
    fun findInternalStreamingPort(scheme: String?): String? {
        // Starts from the media port, and only an rtsp-prefixed scheme switches to portRtsp. A
        // null scheme, or "http", keeps portMedia.
        var port: String? = portMedia
        // startsWith means "rtsps" is also treated as RTSP.
        if (scheme?.startsWith("rtsp") == true) port = portRtsp ?: port
        return port
    }

    // Collects the external HTTP port and at most one RTSP port as integers. toInt throws
    // NumberFormatException on non-numeric text. Being a set, equal ports collapse; for example,
    // port "554" and portRtsp "554" give {554}.
    fun getExternalPortsToTest(): Set<Int> {
        val ports = mutableSetOf<Int>()
        ports.add((portExternal ?: port).toInt())
        // The elvis only runs when portRtspExternal is null or blank. Set.add returns a Boolean,
        // never null, so even a duplicate add does not fall through to the local RTSP port.
        // Example: portRtspExternal "" and portRtsp "554" adds 554.
        portRtspExternal?.takeIf(String::isNotBlank)?.let { ports.add(it.toInt()) }
            ?: portRtsp?.takeIf(String::isNotBlank)?.let { ports.add(it.toInt()) }
        return ports
    }

    // True only on a Wi-Fi connection with a non-blank BSSID that equals this camera's bssid and
    // whose gateway MAC matches gatewayMac, both compared ignoring case. If the camera's bssid is
    // null, the equals check is false, so the camera is treated as remote.
    fun isOnLocalNetwork(networkState: NetworkState?): Boolean =
        networkState is NetworkState.Connected.Wifi && networkState.let {
            // The blank check stops an empty connection BSSID from matching a camera stored with
            // an empty bssid.
            !it.bssid.isBlank() && it.bssid.equals(bssid, ignoreCase = true) &&
                it.gatewayMac.equals(gatewayMac, ignoreCase = true)
        }

    /**
     * Prefers the external RTSP port for rtsp schemes, then the external media port when off the
     * local network, and otherwise falls back to the internal streaming port.
     */
    fun findExternalStreamingPort(localNetwork: Boolean, scheme: String?): String? {
        // Resolves in three steps. An rtsp-prefixed scheme tries the RTSP lookup first. If that
        // gives nothing, a remote connection uses portMediaExternal. A local connection, or a
        // missing external media port, falls back to the internal streaming port.
        var port: String? = null
        if (scheme?.startsWith("rtsp") == true) port = findExternalRtspPort(localNetwork)

        // The also assigns portMediaExternal to port as a side effect, and it only runs when
        // localNetwork is false because || short-circuits. Example: remote, scheme "http",
        // portMediaExternal "8080" returns "8080". Remote with portMediaExternal null runs the
        // line below and returns portMedia.
        if (port == null && (localNetwork || portMediaExternal.also { port = it } == null))
            // Reached with an rtsp scheme only when the RTSP lookup returned null, that is when
            // portRtsp is null and, if remote, portRtspExternal is too. In that case
            // findInternalStreamingPort ends up returning portMedia.
            port = findInternalStreamingPort(scheme)

        return port
    }
}
