/*
 * Declares the backend operations that ServiceManagerImpl implements, each running inside a
 * Session; the channel and camera calls emit what was stored locally after the backend answered.
 * The alias methods forward to their canonical method, and testExternalPorts spreads its IntArray
 * into the varargs of checkPort. PortCheckResult counts as successful whenever closedPorts is
 * empty, so a check of no ports at all also succeeds. errorThrowable builds a new
 * PortCheckException on every read instead of holding one.
 */
package com.welvarel.io.managers

import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.NotificationChannel
import com.welvarel.io.models.CreateUserPurchase
import rx.Completable
import rx.Observable

/**
 * The app's backend: the user's session, the cameras registered for motion alerts, their
 * notification channels, the check that a camera's ports are reachable from outside, and the
 * user's purchases. What the backend returns about cameras and channels is also stored locally
 * through the CameraServiceManager.
 */
interface OwlrServiceManager {

    /**
     * The logged-in session, making the account first when this install has none.
     */
    fun session(): Observable<Session>

    /**
     * Registers the stored camera with the backend (or updates its registration) and emits it with
     * its backend id and the mail settings its alerts go out with.
     */
    fun discoverCamera(
        cameraId: String,
        location: String,
        name: String,
        model: String,
        manufacturer: String
    ): Observable<DiscoveredCamera>

    /** Same as [discoverCamera], under the name its callers use. */
    fun updateCameraDetails(
        cameraId: String,
        location: String,
        name: String,
        model: String,
        manufacturer: String
    ): Observable<DiscoveredCamera> = discoverCamera(cameraId, location, name, model, manufacturer)

    /**
     * Adds a push channel for the camera, sending alerts to the device with this push token.
     */
    fun createNotificationChannel(owlrCameraId: Long, pushToken: String, enabled: Boolean): Observable<NotificationChannel>

    /**
     * Switches the camera's push channel on or off (making it when there is none yet).
     */
    fun updatePushChannel(owlrCameraId: Long, pushToken: String, enabled: Boolean): Observable<NotificationChannel>

    /**
     * Switches the camera's email channel on or off, to this address (making it when there is none
     * yet).
     */
    fun updateEmailChannel(owlrCameraId: Long, emailAddress: String, enabled: Boolean): Observable<NotificationChannel>

    /**
     * Mutes every channel of the camera for the minutes given (0 lifts the mute); emits each
     * channel as it is now.
     */
    fun snoozeNotifications(owlrCameraId: Long, minutes: Int): Observable<NotificationChannel>

    /**
     * Has the backend try the ports at the camera's external address from outside.
     */
    fun checkPort(cameraVersion: String?, ipAddressExternal: String?, vararg ports: Int): Observable<PortCheckResult>

    /** Same as [checkPort], under the name its callers use. */
    fun testExternalPorts(cameraVersion: String, ipAddressExternal: String, ports: IntArray): Observable<PortCheckResult> =
        checkPort(cameraVersion, ipAddressExternal, *ports)

    /**
     * Records a purchase with the backend.
     */
    fun createUserPurchase(purchase: CreateUserPurchase): Completable

    /**
     * A logged-in user: the backend's id for the user and the bearer token of the session.
     */
    data class Session(val userId: Long, val token: String)

    /**
     * The outcome of a port check: the ports reached from outside and those that were not.
     */
    data class PortCheckResult(
        val host: String,
        val openPorts: List<Int>,
        val closedPorts: List<Int>
    ) {
        /** Every port asked for could be reached. */
        val portCheckSuccess: Boolean get() = closedPorts.isEmpty()

        /** Same as [portCheckSuccess], under the name its Java callers use. */
        val isSuccessful: Boolean get() = portCheckSuccess

        /** The failure to report when the check did not succeed. */
        val errorThrowable: Throwable get() = PortCheckException(host, closedPorts)
    }

    /**
     * The message lists the closed ports in List form, so host h with closedPorts [554, 8443]
     * reads "Ports [554, 8443] of h cannot be reached from outside". Neither value is kept as a
     * property, so callers that need the ports must read them from the PortCheckResult.
     */
    class PortCheckException(host: String, closedPorts: List<Int>) :
        RuntimeException("Ports $closedPorts of $host cannot be reached from outside")
}
