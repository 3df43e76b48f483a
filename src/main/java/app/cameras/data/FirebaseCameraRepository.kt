/*
 * Exposes camera records from the Firebase Realtime Database as RxJava 1 Single, Observable and
 * Completable streams, with Firebase Auth on a separately named app. Every camera operation first
 * runs through checkLoggedIn, which either reuses the current Firebase user or signs in with an
 * email built from the stored username. If that sign-in fails because no such user exists, it
 * creates the account instead. The user's uid then keys the per-user paths. World cameras live in
 * one table and each user's favourites live under favourite table / uid / camera key. Paired
 * writes are chained so the second starts only after the first succeeds, and any failure reaches
 * the emitter.
 */
package app.cameras.data

import android.app.Application
import app.cameras.DateFormatter
import app.cameras.data.FirebaseRxKt.observe
import app.cameras.data.FirebaseRxKt.single
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger
import com.welvarel.data.CameraSettings
import com.welvarel.data.WorldCamera
import com.welvarel.firebase.entities.CameraFirebaseEntity
import com.welvarel.io.managers.UserDataManager
import com.squareup.moshi.Types
import rx.Completable
import rx.Observable
import rx.Single
import rx.SingleEmitter
import rx.functions.Func2
import java.util.Date

/**
 * The user data manager is read only during construction, to capture the credentials used for
 * every later sign-in.
 */
class FirebaseCameraRepository(
    val application: Application,
    userDataManager: UserDataManager
) {
    /* A separately named Firebase app instance, used for auth and the main database. */
    private val cachedAppName = "CACHED"
    /**
     * Although lazy, this is forced during construction because firebaseAuth below is initialised
     * eagerly from it; Firebase rejects a second initializeApp with a name already registered in
     * the process.
     */
    private val cachedApp: FirebaseApp by lazy {
        FirebaseApp.initializeApp(
            application,
            FirebaseOptions.fromResource(application)!!,
            cachedAppName
        )
    }

    /**
     * Each table name is fixed once at construction from the debug flag, e.g. a debug build reads
     * and writes world_cameras_dev instead of world_cameras_prod.
     */
    val cameraFirmwareTableName = if (RuntimeConfig.accessor.isDebug()) "camera_firmware_dev" else "camera_firmware_prod"
    val messagingTableName = if (RuntimeConfig.accessor.isDebug()) "messaging_dev" else "messaging_prod"
    val worldCamerasTableName = if (RuntimeConfig.accessor.isDebug()) "world_cameras_dev" else "world_cameras_prod"
    val favoriteCamerasTableName = if (RuntimeConfig.accessor.isDebug()) "favorite_cameras_dev" else "favorite_cameras_prod"

    /**
     * Used only to build the sign-in email address below.
     */
    private val userServerHost = if (RuntimeConfig.accessor.isDebug()) "dev.user.camhub.example" else "user.camhub.example"
    val cameraConfigTableName = if (RuntimeConfig.accessor.isDebug()) "camera_config_dev" else "camera_config_prod"

    /**
     * The username is read once here for the email, while the password is read from this session
     * object at each sign-in and account creation.
     */
    private val userSession = userDataManager.usernameAndPassword
    private val userEmailAddress = userSession.username + "@" + userServerHost
    /**
     * Bound to the named app, so its sign-in state is separate from the default Firebase app's.
     */
    private val firebaseAuth = FirebaseAuth.getInstance(cachedApp)

    /* User-specific stuff */

    private val currentFirebaseUser: FirebaseUser?
        get() = firebaseAuth.currentUser

    /* Retrieves the camera settings stored for the signed-in user. */
    fun getCameras(): Single<List<CameraSettings>> {
        // The user's camera list comes from the path UsersTable gives for the uid, is parsed with
        // a Moshi List<CameraFirebaseEntity> type, and each entity is converted by toCommon.
        return checkLoggedIn()
            .flatMap { firebaseUser ->
                val parseType = Types.newParameterizedType(List::class.java, CameraFirebaseEntity::class.java)
                single<List<CameraFirebaseEntity>>(cameraStorage.getCameras(firebaseUser.uid), parseType)
                    .map { cameraEntities -> cameraEntities.map { it.toCommon() } }
            }
    }

    fun getWorldCameras(): Observable<List<WorldCamera>> {
        // Combines shared world cameras with the user's favourites and flags each camera for the
        // current user.
        return checkLoggedIn()
            .flatMapObservable { firebaseUser ->
                val parameterizedStringListAdapter = Types.newParameterizedType(List::class.java, WorldCamera::class.java)
                val favoritesRef = favoriteCamerasTable.child(firebaseUser.uid)
                val favorites = observe<List<WorldCamera>>(favoritesRef, parameterizedStringListAdapter)

                // Only world cameras whose shared child equals true are observed.
                val worldCamerasRef = worldCamerasTable.orderByChild("shared").equalTo(true)

                // combineLatest emits nothing until both streams have emitted once, then re-emits
                // whenever either changes.
                Observable.combineLatest(
                    observe(worldCamerasRef, parameterizedStringListAdapter),
                    favorites,
                    Func2<List<WorldCamera>, List<WorldCamera>, List<WorldCamera>> { worldCameras, userFavoriteCameras ->
                        worldCameras.map {
                            // Favourites match by key: with world cameras [A, B] and favourites
                            // [B], A comes out with favourite false and B with favourite true.
                            val cameraFavourited = userFavoriteCameras.any { favoriteCamera -> favoriteCamera.key == it.key }
                            val ownedByUser = it.ownedBy == firebaseUser.uid
                            it.copy(favourite = cameraFavourited, isOwnedByCurrentUser = ownedByUser)
                        }
                    }
                )
            }
    }

    fun getFavoriteCameras(): Observable<List<WorldCamera>> {
        // Every entry read from the user's favourites node is marked favourite, and ownership is
        // set by comparing ownedBy to the uid.
        return checkLoggedIn()
            .flatMapObservable { firebaseUser ->
                val parameterizedStringListAdapter = Types.newParameterizedType(List::class.java, WorldCamera::class.java)

                val favoritesRef = favoriteCamerasTable.child(firebaseUser.uid)

                observe<List<WorldCamera>>(favoritesRef, parameterizedStringListAdapter).map { favoriteCameraList ->
                    favoriteCameraList.map { favoriteCamera ->
                        val ownedByUser = favoriteCamera.ownedBy == firebaseUser.uid
                        favoriteCamera.copy(favourite = true, isOwnedByCurrentUser = ownedByUser)
                    }
                }
            }
    }

    fun getCameraById(cameraId: String): Single<CameraSettings> {
        // Reads one camera entity from the user's path for that id and converts it with toCommon.
        return checkLoggedIn()
            .flatMap { firebaseUser ->
                single<CameraFirebaseEntity>(cameraStorage.getCamera(firebaseUser.uid, cameraId), CameraFirebaseEntity::class.java)
                    .map { cameraEntity -> cameraEntity.toCommon() }
            }
    }

    fun deleteCamera(cameraId: String): Completable {
        // The user's favourite entry is removed first and the world-table entry second, and the
        // Completable finishes only after both succeed. If the first removal fails, the world
        // entry is left untouched.
        return checkLoggedIn()
            .flatMapCompletable { firebaseUser ->
                Completable.fromEmitter { emitter ->
                    // Remove from favorites
                    getFavoriteCameraRef(firebaseUser, cameraId).removeValue()
                        .addOnFailureListener(emitter::onError)
                        .addOnSuccessListener(OnSuccessListener<Void> {
                            // Remove from world camera table
                            worldCamerasTable.child(cameraId).removeValue()
                                .addOnFailureListener(emitter::onError)
                                .addOnSuccessListener(OnSuccessListener<Void> { emitter.onCompleted() })
                        })
                }
            }
    }

    fun saveCamera(cameraSettings: CameraSettings): Completable {
        // setValue replaces the whole node at the user's camera path with the converted entity,
        // rather than merging fields.
        return checkLoggedIn()
            .flatMapCompletable { firebaseUser ->
                Completable.fromEmitter { emitter ->
                    cameraStorage
                        .getCamera(firebaseUser.uid, cameraSettings.cameraId)
                        .setValue(CameraFirebaseEntity.fromCommon(cameraSettings))
                        .addOnSuccessListener(OnSuccessListener<Void> { emitter.onCompleted() })
                        .addOnFailureListener(OnFailureListener { emitter.onError(it) })
                }
            }
    }

    fun addCamera(
        name: String,
        location: String,
        streamUri: String,
        shared: Boolean
    ): Completable {
        // Creates a world camera owned by the user and also writes it into that user's favourites,
        // so a new camera starts out favourited by its creator.
        return checkLoggedIn()
            .flatMapCompletable { firebaseUser ->
                Completable.fromEmitter { emitter ->
                    val cameraKey = worldCamerasTable.push()
                        .key

                    val attrs = mapOf(
                        "name" to name,
                        "location" to location,
                        "streamUri" to streamUri,
                        "ownedBy" to firebaseUser.uid,
                        "shared" to shared,
                        "createdAt" to DateFormatter.format(Date())
                    )

                    // updateChildren merges these six fields. The favourite write starts only from
                    // the success listener, so a failed world write leaves no favourite entry.
                    worldCamerasTable.child(cameraKey!!).updateChildren(attrs)
                        .addOnFailureListener(emitter::onError)
                        .addOnSuccessListener(OnSuccessListener<Void> {
                            // Write the same attributes to the user's favourites as well.
                            getFavoriteCameraRef(firebaseUser, cameraKey).updateChildren(attrs)
                                .addOnFailureListener(emitter::onError)
                                .addOnSuccessListener(OnSuccessListener<Void> { emitter.onCompleted() })
                        })
                }
            }
    }

    fun updateCamera(
        cameraId: String,
        newName: String,
        newLocation: String,
        newStreamUri: String
    ): Completable {
        // Merges the new name, location and stream URI into the world entry and then into the
        // user's favourite entry under the same id. Other fields such as ownedBy and shared are
        // left as they were.
        return checkLoggedIn()
            .flatMapCompletable { firebaseUser ->
                Completable.fromEmitter { emitter ->
                    val attrs = mapOf(
                        "name" to newName,
                        "location" to newLocation,
                        "streamUri" to newStreamUri
                    )

                    worldCamerasTable.child(cameraId).updateChildren(attrs)
                        .addOnFailureListener(emitter::onError)
                        .addOnSuccessListener(OnSuccessListener<Void> {
                            // Write the same attributes to the user's favourites as well.
                            getFavoriteCameraRef(firebaseUser, cameraId).updateChildren(attrs)
                                .addOnFailureListener(emitter::onError)
                                .addOnSuccessListener(OnSuccessListener<Void> { emitter.onCompleted() })
                        })
                }
            }
    }

    fun setCameraFavourite(worldCamera: WorldCamera, favourite: Boolean): Completable {
        // Favouriting copies six attributes of the given camera into the user's favourite node
        // under its key, and unfavouriting removes that node. Both branches yield a Task<Void>, so
        // one pair of listeners finishes the Completable.
        return checkLoggedIn()
            .flatMapCompletable { firebaseUser ->
                Completable.fromEmitter { emitter ->
                    val action = if (favourite) {
                            val attrs = mapOf(
                                "name" to worldCamera.name,
                                "location" to worldCamera.location,
                                "streamUri" to worldCamera.streamUri,
                                "ownedBy" to worldCamera.ownedBy,
                                "shared" to worldCamera.shared,
                                "createdAt" to worldCamera.createdAt
                            )
                            getFavoriteCameraRef(firebaseUser, worldCamera.key).updateChildren(attrs)
                        } else {
                            getFavoriteCameraRef(firebaseUser, worldCamera.key).removeValue()
                        }

                    action
                        .addOnFailureListener(emitter::onError)
                        .addOnSuccessListener(OnSuccessListener<Void> { emitter.onCompleted() })
                }
            }
    }

    /* Signs in (creating the account on first use) unless a Firebase user is already present. */
    private fun checkLoggedIn(): Single<FirebaseUser> {
        // Fast path without locking when a user is already signed in.
        currentFirebaseUser?.let { return Single.just(it) }

        // The user is checked again under the lock on firebaseAuth. The returned Single is cold,
        // so sign-in begins only when it is subscribed.
        synchronized(firebaseAuth) {
            val currentUser = currentFirebaseUser
            val userResult = if (currentUser == null) {
                // The sign-in Task is emitted whatever its outcome. observeOn moves the rest off
                // the Task listener thread, and handleSignIn decides between passing it on,
                // creating the account, or failing.
                Single.fromEmitter<Task<AuthResult>>(::executeSignIn)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .flatMap(::handleSignIn)
                    .flatMap {
                        // The user is taken from the auth instance after sign-in rather than from
                        // the AuthResult, and a missing user turns into an IllegalStateException.
                        val signedInUser = currentFirebaseUser
                        if (signedInUser == null) {
                            Single.error<FirebaseUser>(IllegalStateException("Unable to login on Firebase"))
                        } else {
                            Single.just(signedInUser)
                        }
                    }
            } else {
                Single.just(currentUser)
            }
            return userResult
        }
    }

    /**
     * The completed Task is always delivered through onSuccess, even when it failed, so the next
     * step can inspect isSuccessful and the exception.
     */
    private fun executeSignIn(emitter: SingleEmitter<Task<AuthResult>>) {
        firebaseAuth.signInWithEmailAndPassword(userEmailAddress, userSession.password)
            .addOnCompleteListener { emitter.onSuccess(it) }
    }

    /**
     * Same delivery rule as executeSignIn, for the account-creation Task.
     */
    private fun executeCreateAccount(emitter: SingleEmitter<Task<AuthResult>>) {
        firebaseAuth
            .createUserWithEmailAndPassword(userEmailAddress, userSession.password)
            .addOnCompleteListener { emitter.onSuccess(it) }
    }

    /**
     * Only FirebaseAuthInvalidUserException triggers account creation; any other sign-in exception
     * is passed on as the error.
     */
    private fun createAccountIfInvalidUser(t: Task<AuthResult>): Single<Task<AuthResult>> {

        val exception = t.exception

        return when (exception) {
            is FirebaseAuthInvalidUserException -> {
                Single.fromEmitter<Task<AuthResult>>(::executeCreateAccount)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .flatMap(::handleCreateAccount)
            }
            else -> Single.error(exception)
        }
    }

    private fun handleSignIn(t: Task<AuthResult>): Single<Task<AuthResult>> {
        return if (t.isSuccessful) {
            Single.just(t)
        } else {
            // A failed sign-in is handled by createAccountIfInvalidUser.
            createAccountIfInvalidUser(t)
        }
    }

    private fun handleCreateAccount(t: Task<AuthResult>): Single<Task<AuthResult>> {
        // The created-account Task passes through on success; otherwise its exception becomes the
        // stream error.
        return if (t.isSuccessful) {
            Single.just(t)
        } else {
            val exception = t.exception
            Single.error(exception)
        }
    }

    /* Database access */

    @Suppress("ReplaceGetOrSet")
    private val database by lazy {
        // Firebase requires setPersistenceEnabled before any other use of a database instance.
        // Being lazy, this block runs at the first access of any table built from it, with disk
        // caching on.
        val db = FirebaseDatabase.getInstance(cachedApp)
        db.setPersistenceEnabled(true)
        // Logging is DEBUG once the runtime configuration is initialised and ERROR otherwise,
        // decided at first access only.
        db.setLogLevel(
            if (RuntimeConfig.accessor.isInitialized())
                Logger.Level.DEBUG
            else
                Logger.Level.ERROR)
        db
    }

    /* The default Firebase app's database, without disk persistence. */
    @Suppress("ReplaceGetOrSet")
    private val debugDatabase: FirebaseDatabase by lazy {
        // This instance is the default app's database, not the named app's, and only the firmware
        // and messaging tables use it.
        val db = FirebaseDatabase.getInstance()
        db.setPersistenceEnabled(false)
        db.setLogLevel(
            if (RuntimeConfig.accessor.isInitialized())
                Logger.Level.DEBUG
            else
                Logger.Level.ERROR)
        db
    }

    @Suppress("ReplaceGetOrSet")
    val cameraFirmwareTable by lazy {
        // keepSynced keeps a local copy of this table up to date even while nothing is listening
        // to it.
        val cameraFirmwareReference = debugDatabase.getReference(cameraFirmwareTableName)
        cameraFirmwareReference.keepSynced(true)
        cameraFirmwareReference
    }

    @Suppress("ReplaceGetOrSet")
    val messagingTable by lazy {
        val messagingReference = debugDatabase.getReference(messagingTableName)
        messagingReference.keepSynced(true)
        messagingReference
    }

    @Suppress("ReplaceGetOrSet")
    private val worldCamerasTable by lazy {
        // World cameras and favourites use the persisted named-app database and are not kept
        // synced.
        database.getReference(worldCamerasTableName)
    }

    @Suppress("ReplaceGetOrSet")
    private val favoriteCamerasTable by lazy {
        database.getReference(favoriteCamerasTableName)
    }

    @Suppress("ReplaceGetOrSet")
    private val cameraStorage by lazy { UsersTable(database) }

    @Suppress("ReplaceGetOrSet")
    val cameraConfigTable by lazy {
        // The config table is on the persisted database and is also kept synced.
        val cameraConfigTableReference = database.getReference(cameraConfigTableName)
        cameraConfigTableReference.keepSynced(true)
        cameraConfigTableReference
    }

    /**
     * The result is the path favourite table / uid / cameraId, shared by delete, add, update and
     * favourite toggling.
     */
    private fun getFavoriteCameraRef(firebaseUser: FirebaseUser, cameraId: String): DatabaseReference {
        return favoriteCamerasTable
            .child(firebaseUser.uid).child(cameraId)
    }
}
