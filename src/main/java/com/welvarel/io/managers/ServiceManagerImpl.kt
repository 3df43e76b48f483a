/*
 * Implements the backend operations on ApiService. Each call runs through authorized, which takes
 * a Session from session(), using the stored token or login() when there is none, and hands it to
 * the request. Channel results are written to the local store through save or
 * saveNotificationChannels before they are emitted. discoverCamera reads the stored camera first,
 * then writes the backend's device id and mail settings back into it. login() also creates the
 * account when no user id and password are stored.
 */
package com.welvarel.io.managers

import app.analytics.AnalyticsTracker
import app.config.EnvironmentConfig
import app.net.owlr.interceptors.ApiService
import app.preferences.UserPreferences
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.NotificationChannel
import com.welvarel.io.managers.OwlrServiceManager.PortCheckResult
import com.welvarel.io.managers.OwlrServiceManager.Session
import com.welvarel.io.models.CreateEmailNotificationChannel
import com.welvarel.io.models.CreatePushNotificationChannel
import com.welvarel.io.models.CreateUserPurchase
import com.welvarel.io.models.CreateUserRequest
import com.welvarel.io.models.DeviceRequest
import com.welvarel.io.models.LoginUserRequest
import com.welvarel.io.models.NotificationChannelResponse
import com.welvarel.io.models.NotificationMuteRequest
import com.welvarel.io.models.PortCheckRequest
import com.welvarel.io.models.UpdatePushNotificationChannel
import com.welvarel.io.models.toJson
import retrofit2.HttpException
import rx.Completable
import rx.Observable

/**
 * The backend over [ApiService]. The account (user id and password) and the session token are kept
 * in [UserPreferences]; AuthInterceptor sends the token with every call. A call refused as
 * unauthorised (HTTP 401) logs in again once and is repeated.
 */
class ServiceManagerImpl(
    private val apiService: ApiService,
    private val environmentConfig: EnvironmentConfig,
    private val preferences: UserPreferences,
    private val cameraServiceManager: CameraServiceManager,
    private val analyticsTracker: AnalyticsTracker
) : OwlrServiceManager {

    /**
     * defer reads the preferences at each subscription, not when session() is called. A stream
     * built earlier therefore still sees a token stored by a later login.
     */
    override fun session(): Observable<Session> = Observable.defer {
        val token = preferences.getAuthToken2()
        val userId = preferences.getUserId2()
        // A session needs both a positive user id and a non-blank token, and after a 401 the token
        // is "", so the next session goes through login(). Example: user id 42 with token "" logs
        // in, and user id 0 logs in whatever the token is.
        if (userId > 0L && !token.isNullOrBlank()) Observable.just(Session(userId, token)) else login()
    }

    /**
     * Reads the camera with the default one-shot query. A camera that is not stored emits nothing,
     * so no backend call is made and the stream completes empty.
     */
    override fun discoverCamera(
        cameraId: String,
        location: String,
        name: String,
        model: String,
        manufacturer: String
    ): Observable<DiscoveredCamera> =
        cameraServiceManager.getDiscoveredCamera(cameraId).concatMap { camera ->
            val request = DeviceRequest(cameraId, name, location, model, manufacturer)
            val owlrCameraId = camera.owlrCameraId
            // A missing or zero backend id creates the device, and any other id updates it; for
            // example, id 17 goes to updateDevice(userId, 17, request). The local row then gets
            // the device id the backend returned and its smtp settings as JSON, keeping the stored
            // deviceSmtp when the response has none. updateDiscoveredCamera emits nothing if the
            // row was removed in the meantime.
            authorized { session ->
                if (owlrCameraId == null || owlrCameraId == 0L) apiService.createDevice(session.userId, request)
                else apiService.updateDevice(session.userId, owlrCameraId, request)
            }.concatMap { device ->
                cameraServiceManager.updateDiscoveredCamera(camera.copy(
                    owlrCameraId = device.id,
                    deviceSmtp = device.smtp?.toJson() ?: camera.deviceSmtp))
            }
        }

    /**
     * Always creates a new push channel, without looking at the stored ones. The answer is stored
     * locally before it is emitted.
     */
    override fun createNotificationChannel(owlrCameraId: Long, pushToken: String, enabled: Boolean): Observable<NotificationChannel> =
        authorized { session ->
            apiService.createPushNotificationChannel(session.userId, owlrCameraId,
                CreatePushNotificationChannel(enabled = enabled, recipient = pushToken))
        }.concatMap { save(it) }

    /**
     * The stored channels are read once, outside authorized, so a retry after a 401 reuses the
     * same choice. With no stored PUSH channel a new one is created; otherwise the first one,
     * which has the lowest _id in the store's ordering, is updated with the token and the enabled
     * flag.
     */
    override fun updatePushChannel(owlrCameraId: Long, pushToken: String, enabled: Boolean): Observable<NotificationChannel> =
        storedChannel(owlrCameraId, NotificationChannel.PUSH).concatMap { channels ->
            authorized { session ->
                val channel = channels.firstOrNull()
                if (channel == null) {
                    apiService.createPushNotificationChannel(session.userId, owlrCameraId,
                        CreatePushNotificationChannel(enabled = enabled, recipient = pushToken))
                } else {
                    apiService.updatePushNotificationChannel(session.userId, owlrCameraId, channel.id,
                        UpdatePushNotificationChannel(enabled, pushToken))
                }
            }
        }.concatMap { save(it) }

    /**
     * Makes the same create-or-update choice as updatePushChannel, for the EMAIL channel. One
     * request body serves both paths.
     */
    override fun updateEmailChannel(owlrCameraId: Long, emailAddress: String, enabled: Boolean): Observable<NotificationChannel> =
        storedChannel(owlrCameraId, NotificationChannel.EMAIL).concatMap { channels ->
            authorized { session ->
                val channel = channels.firstOrNull()
                val body = CreateEmailNotificationChannel(enabled = enabled, recipient = emailAddress)
                if (channel == null) apiService.createEmailNotificationChannel(session.userId, owlrCameraId, body)
                else apiService.updateEmailNotificationChannel(session.userId, owlrCameraId, channel.id, body)
            }
        }.concatMap { save(it) }

    /**
     * All returned channels are saved in one call and only then emitted one by one, so a failed
     * save emits none of them.
     */
    override fun snoozeNotifications(owlrCameraId: Long, minutes: Int): Observable<NotificationChannel> =
        authorized { session ->
            apiService.muteNotificationChannels(session.userId, owlrCameraId, NotificationMuteRequest(minutes))
        }.concatMap { responses ->
            val channels = responses.map { it.toModel() }
            cameraServiceManager.saveNotificationChannels(channels).andThen(Observable.from(channels))
        }

    /**
     * A null external address is sent as an empty host, and the same string is reported back in
     * the result.
     */
    override fun checkPort(cameraVersion: String?, ipAddressExternal: String?, vararg ports: Int): Observable<PortCheckResult> {
        val host = ipAddressExternal ?: ""
        val request = PortCheckRequest(host, ports.toList(), cameraVersion)
        return authorized { session -> apiService.checkPort(session.userId, request) }
            .map { response ->
                val open = response.ports.filter { it.open }.map { it.port }
                // Closed ports are the requested ports that the response does not mark open, so a
                // port the backend leaves out counts as closed. Example: asking for 80, 554 and
                // 443 with only 80 and 443 open gives open [80, 443] and closed [554]. The open
                // list follows the response's order and the closed list the request's order.
                PortCheckResult(host, open, ports.filter { it !in open })
            }
    }

    /**
     * The purchase result is turned into an Observable only so that it can run through authorized.
     * Its value is ignored, and the Completable reports completion or the error.
     */
    override fun createUserPurchase(purchase: CreateUserPurchase): Completable =
        authorized { session -> apiService.createUserPurchase(session.userId, purchase).toObservable<Any>() }
            .toCompletable()

    /**
     * Makes the account when this install has none, then logs in and keeps the token.
     */
    private fun login(): Observable<Session> {
        // Stored credentials are reused when both the user id and the password are present;
        // otherwise a new account is created with the environment's public key and key id.
        val userId = preferences.getUserId2()
        val password = preferences.getPassword2()
        val account = if (userId > 0L && !password.isNullOrBlank()) {
            Observable.just(LoginUserRequest(userId, password))
        } else {
            val environment = environmentConfig.environment
            // The new id and password are stored before the login request. If that login then
            // fails, the next attempt logs in to this account instead of creating another one.
            apiService.createUser(CreateUserRequest(environment.publicKey, environment.keyId))
                .doOnNext { user ->
                    preferences.setUserId(user.id)
                    preferences.setPassword(user.password)
                }
                .map { user -> LoginUserRequest(user.id, user.password) }
        }
        return account
            .concatMap { request -> apiService.loginUser(request) }
            .doOnNext { response ->
                preferences.setAuthToken(response.token)
                // Each successful login stores the new token and passes the backend's user id to
                // analytics. The Session then uses the id from the login response.
                analyticsTracker.setUserId(response.id)
            }
            .map { response -> Session(response.id, response.token) }
    }

    /**
     * Runs the call in the session; when the backend no longer knows the token, logs in again
     * and runs it once more.
     */
    private fun <T> authorized(call: (Session) -> Observable<T>): Observable<T> =
        session().concatMap { call(it) }.onErrorResumeNext { error ->
            if (error is HttpException && error.code() == 401) {
                // The rejected token is cleared first, so that if the new login fails, later
                // session() calls log in again instead of reusing it.
                preferences.setAuthToken("")
                // The repeated call is not wrapped again, so a second 401 reaches the caller and
                // each call is retried at most once.
                login().concatMap { call(it) }
            } else {
                // Any other failure, including network errors and other HTTP codes, passes through
                // unchanged.
                Observable.error(error)
            }
        }

    /**
     * This is a one-shot read of the stored channels of one type. defaultIfEmpty turns a stream
     * that emits nothing into an empty list, which the callers treat as having no channel yet.
     */
    private fun storedChannel(owlrCameraId: Long, type: String): Observable<List<NotificationChannel>> =
        cameraServiceManager.findNotificationChannelsWithDefaults(owlrCameraId, type, false)
            .defaultIfEmpty(emptyList())

    /**
     * The channel is emitted only after its save completes. A failed save gives the error and no
     * channel.
     */
    private fun save(response: NotificationChannelResponse): Observable<NotificationChannel> {
        val channel = response.toModel()
        return cameraServiceManager.saveNotificationChannels(listOf(channel)).andThen(Observable.just(channel))
    }
}
