/*
 * Looks up a camera's configuration in a Firebase database tree keyed manufacturer/version/model
 * and maps it to the app's CameraConfig. getCameraConfig passes the config table from
 * FirebaseCameraRepository to CameraTreeFinder, which builds up to three single-read Singles
 * through ConfigLookup and chains them with NonNetworkErrorResumer. Each fallback is subscribed
 * only when the one before it fails with anything but a FirebaseNetworkException. A missing node
 * counts as such a failure, because FirebaseRxKt.mapSnapshot throws IllegalStateException when a
 * path holds no data. ConfigToModel converts the entity that is found.
 */
package app.cameras.data;

import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.database.DatabaseReference;
import com.welvarel.data.CameraConfig;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.firebase.entities.FirebaseCameraConfig;
import com.welvarel.io.managers.CameraConfigSource;

import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import java.util.Locale;

public final class CameraConfigRepository implements CameraConfigSource {
    /**
     * Source of the config table, read again on each getCameraConfig call.
     */
    private final FirebaseCameraRepository firebase;

    public CameraConfigRepository(FirebaseCameraRepository firebase) {
        Intrinsics.checkParameterIsNotNull(firebase, "firebase");
        this.firebase = firebase;
    }

    /**
     * Lookup strategy:
     *
     * Attempt to find an exact match (manufacturer, version, model). On an error other than a network error,
     * attempt the manufacturer's version with any model. On such an error again, attempt the manufacturer's
     * default version with any model. Network errors are passed on at once.
     */
    public static final class CameraTreeFinder {
        public static final CameraTreeFinder INSTANCE = new CameraTreeFinder();

        private CameraTreeFinder() {}

        /**
         * The chain is built eagerly, but no database read happens until the returned Single is
         * subscribed. Example: manufacturer "Acme", version "2", model "X1.5" reads ACME/2/X1_5,
         * then ACME/2/ANYMODEL, then ACME/DEFAULT/ANYMODEL. With a null version the first two
         * paths become ACME/DEFAULT/X1_5 and ACME/DEFAULT/ANYMODEL, so the second and third
         * lookups read the same path.
         */
        public final <T> Single<T> findCameraConfig(DatabaseReference table, DiscoveredCamera camera, Class<T> clazz) {
            Intrinsics.checkParameterIsNotNull(table, "table");
            Intrinsics.checkParameterIsNotNull(camera, "camera");
            Intrinsics.checkParameterIsNotNull(clazz, "clazz");
            ConfigLookup<T> lookup = new ConfigLookup<>(table, clazz, camera);
            ConfigLookup.NonNetworkErrorResumer resumer = ConfigLookup.NonNetworkErrorResumer.INSTANCE;
            String cameraManufacturer = camera.getCameraManufacturer();
            String cameraVersion = camera.getCameraVersion();
            // A null version is read as the DEFAULT branch; a null manufacturer or model throws in
            // lookup's parameter checks here, before any Single exists.
            Single<T> exactMatch = lookup.lookup(cameraManufacturer, cameraVersion == null ? "DEFAULT" : cameraVersion,
                    camera.getCameraModel());
            String versionManufacturer = camera.getCameraManufacturer();
            String anyModelVersion = camera.getCameraVersion();
            // The inner call makes the any-model lookup the fallback for the exact match; the
            // outer call makes the manufacturer's DEFAULT/ANYMODEL lookup the fallback for that
            // pair.
            return resumer.invoke(resumer.invoke(exactMatch,
                    lookup.lookupWithDefaults(versionManufacturer, anyModelVersion != null ? anyModelVersion : "DEFAULT")),
                    lookup.lookupWithDefaults(camera.getCameraManufacturer()));
        }

        /**
         * Holds the table, target class and camera for one findCameraConfig call; the camera is
         * read only in the success log.
         */
        static final class ConfigLookup<T> {
            final DatabaseReference table;
            final Class<T> clazz;
            final DiscoveredCamera camera;

            ConfigLookup(DatabaseReference table, Class<T> clazz, DiscoveredCamera camera) {
                this.table = table;
                this.clazz = clazz;
                this.camera = camera;
            }

            /**
             * Builds the path table/MANUFACTURER/VERSION/MODEL and returns a Single that reads
             * that node once as clazz.
             */
            public final Single<T> lookup(final String manufacturer, final String version, String model) {
                Intrinsics.checkParameterIsNotNull(manufacturer, "manufacturer");
                Intrinsics.checkParameterIsNotNull(version, "version");
                Intrinsics.checkParameterIsNotNull(model, "model");
                DatabaseReference source = this.table;
                // Path keys are uppercased using the root locale, so the keys stored under the
                // table must be uppercase.
                String upperManufacturer = manufacturer.toUpperCase(Locale.ROOT);
                Intrinsics.checkExpressionValueIsNotNull(upperManufacturer, "(this as java.lang.String).toUpperCase()");
                final DatabaseReference manufacturerRef = source.child(upperManufacturer);
                String upperModel = model.toUpperCase(Locale.ROOT);
                Intrinsics.checkExpressionValueIsNotNull(upperModel, "(this as java.lang.String).toUpperCase()");
                // Firebase keys cannot contain '.', so dots become underscores, e.g. "X1.5"
                // becomes "X1_5"; the manufacturer and version keys are only uppercased.
                final String cleanedModel = StringsKt.replace(upperModel, ".", "_", false);
                String upperVersion = version.toUpperCase(Locale.ROOT);
                Intrinsics.checkExpressionValueIsNotNull(upperVersion, "(this as java.lang.String).toUpperCase()");
                DatabaseReference ref = manufacturerRef.child(upperVersion).child(cleanedModel);
                Intrinsics.checkExpressionValueIsNotNull(ref, "ref.child(version.toUppe\u2026se()).child(cleanedModel)");

                // doOnSubscribe logs each attempt, so a fallback chain logs one line for every
                // path it actually tries.
                Single<T> single = FirebaseRxKt.<T>single(ref, clazz).doOnSubscribe(new Action0() {
                    @Override
                    public final void call() {
                        Timber.d("CameraFinder: Looking for " + manufacturer + ", " + version + ", " + cleanedModel);
                    }
                }).doOnSuccess(new Action1<T>() {
                    @Override
                    public final void call(T config) {
                        Timber.d("CameraFinder: Found Camera Config for (" + camera.getCameraModel() + "): " + config + " ");
                        // After a hit the whole manufacturer subtree is kept synced in the local
                        // cache, so later reads under it, fallback paths included, can be answered
                        // from that cache.
                        manufacturerRef.keepSynced(true);
                    }
                });
                Intrinsics.checkExpressionValueIsNotNull(single, "ref.child(version.toUppe\u2026                        }");
                Intrinsics.checkExpressionValueIsNotNull(single, "table.child(manufacturer\u2026                        }");
                return single;
            }

            /**
             * Fallback for any model of the given version.
             */
            public final Single<T> lookupWithDefaults(String manufacturer, String version) {
                return lookup(manufacturer, version, "ANYMODEL");
            }

            /**
             * Last fallback: the DEFAULT version with any model.
             */
            public final Single<T> lookupWithDefaults(String manufacturer) {
                return lookup(manufacturer, "DEFAULT", "ANYMODEL");
            }

            static final class NonNetworkErrorResumer {
                static final NonNetworkErrorResumer INSTANCE = new NonNetworkErrorResumer();

                NonNetworkErrorResumer() {}

                /**
                 * Returns one, switching to two on any error except FirebaseNetworkException,
                 * which is passed through unchanged and ends the chain.
                 */
                public final <T> Single<T> invoke(Single<T> one, final Single<T> two) {
                    Intrinsics.checkParameterIsNotNull(one, "$this$onNonNetworkErrorResumeNext");
                    Intrinsics.checkParameterIsNotNull(two, "next");
                    Single<T> single = one.onErrorResumeNext(new Func1<Throwable, Single<? extends T>>() {
                        @Override
                        public final Single<? extends T> call(Throwable e) {
                            return e instanceof FirebaseNetworkException ? Single.<T>error(e) : two;
                        }
                    });
                    Intrinsics.checkExpressionValueIsNotNull(single, "onErrorResumeNext {\n    \u2026      }\n                }");
                    return single;
                }
            }
        }
    }

    @Override
    public Single<CameraConfig> getCameraConfig(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Single<CameraConfig> single = CameraTreeFinder.INSTANCE
                .findCameraConfig(firebase.getCameraConfigTable(), camera, FirebaseCameraConfig.class)
                .map(ConfigToModel.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(single, "FirebaseCameraTreeFinder\u2026    .map { it.toModel() }");
        return single;
    }

    /**
     * Converts the Firebase entity to the app model through the entity's own toModel.
     */
    static final class ConfigToModel implements Func1<FirebaseCameraConfig, CameraConfig> {
        static final ConfigToModel INSTANCE = new ConfigToModel();

        @Override
        public CameraConfig call(FirebaseCameraConfig config) {
            return config.toModel();
        }
    }
}
