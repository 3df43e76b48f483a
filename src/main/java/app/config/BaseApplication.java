/*
 * Application subclass that builds its dependency component on first use, receives services
 * through injected fields, and runs app startup from onCreate. AppComponentInitializer creates the
 * component lazily; both getAppComponent and getSystemService return it, the latter only for names
 * ServiceLookup recognises. onCreate runs a fixed sequence: logging, crash reporting, strict mode,
 * injection, table registration, version check, lifecycle callbacks, a subclass hook, image
 * pipeline, analytics and hooks. Every step after injectComponent reads injected fields and throws
 * an uninitialized-property error if injection left them null. Subclasses can override the
 * protected steps.
 */
package app.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;

import app.res.AppConfig;
import app.analytics.AnalyticsTracker;
import app.camera.action.HookRegistry;
import app.camera.db.schema.DatabaseSchema;
import app.cameras.data.FirebaseCameraRepository;
import app.di.AppComponentImpl;
import app.di.AppModule;
import app.di.ServiceComponent;
import app.di.ServiceLookup;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.welvarel.provider.PrefsProvider;

import io.fabric.sdk.android.Fabric;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BaseApplication extends Application implements PrefsProvider {

    /**
     * Companion.getInstance throws instead of returning null when no application object has been
     * constructed yet.
     */
    public static final Companion Companion = new Companion();
    /**
     * Assigned in the constructor, so it is available before onCreate runs. The static getInstance
     * returns null until then.
     */
    private static BaseApplication instance;
    /**
     * Holds AppComponentInitializer until the first getValue call, which builds the component once
     * under lazy's default synchronized mode.
     */
    private final kotlin.Lazy appComponent = LazyKt.lazy(new AppComponentInitializer());
    /**
     * These public fields stay null until injectComponent fills them. The methods that read them
     * throw rather than return null.
     */
    public AppLifecycleObserver lifeCycleManager;
    public dagger.Lazy<FirebaseCameraRepository> dataManager;
    public dagger.Lazy<HookRegistry> hookManager;
    public dagger.Lazy<UserPreferences> userPreferenceManager;
    public AppRating appRatingManager;
    public dagger.Lazy<AnalyticsTracker> analyticsManager;
    public OwlrPreferences localPreferenceManager;
    public OkHttpClient frescoOkHttp;
    static {
        // Runs once when the class loads, before any instance exists, so vector drawables from
        // resources are enabled for the whole app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public BaseApplication() {
        instance = this;
    }

    public static final BaseApplication getInstance() {
        return instance;
    }

    /**
     * Adds three table names to the shared schema. Subclasses that override this method must call
     * it if they still want these tables registered.
     */
    protected void registerPublicTables(DatabaseSchema sqlStatementHelper) {
        sqlStatementHelper.registerTable("public_camera");
        sqlStatementHelper.registerTable("public_camera_channel");
        sqlStatementHelper.registerTable("public_channel");
    }

    protected void injectComponent() {
        // The first call to getLazyComponent builds the component, then inject fills the public
        // fields through the setters in AppMembersInjector.
        getLazyComponent().inject(this);
    }

    public final ServiceComponent getAppComponent() {
        return getLazyComponent();
    }

    protected void initFresco() {
        // Every size and count limit is zero, and the one supplier serves both the bitmap and the
        // encoded memory cache settings below.
        MemoryCacheParams poolConfigBuilder = new MemoryCacheParams(0, 0, 0, 0, 0);
        PoolConfigSupplier poolConfigSupplier = new PoolConfigSupplier(poolConfigBuilder);
        OkHttpClient okHttpClient = this.frescoOkHttp;
        if (okHttpClient != null) {
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient);
            builder.setDownsampleEnabled(true);
            builder.setBitmapMemoryCacheParamsSupplier(poolConfigSupplier);
            builder.setEncodedMemoryCacheParamsSupplier(poolConfigSupplier);
            builder.setResizeAndRotateEnabledForNetwork(true);
            Fresco.initialize(this, builder.build());

        } else {
            // Reached only if injection did not set frescoOkHttp. The throw null after it is
            // unreachable and only satisfies the compiler's flow check.
            Intrinsics.throwUninitializedPropertyAccessException("frescoOkHttp");
            throw null;
        }
    }

    /**
     * Returns the wrapper without calling get(), so the tracker itself is not built here.
     */
    public final dagger.Lazy<AnalyticsTracker> getAnalyticsManager() {
        dagger.Lazy<AnalyticsTracker> analytics = this.analyticsManager;
        if (analytics != null) {
            return analytics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
        throw null;
    }

    public final dagger.Lazy<UserPreferences> getUserPreferenceManager() {
        dagger.Lazy<UserPreferences> preferenceManager = this.userPreferenceManager;
        if (preferenceManager != null) {
            return preferenceManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userPreferenceManager");
        throw null;
    }

    @Override
    public Object getSystemService(String name) {
        // For names ServiceLookup treats as parent services, the component is returned in place of
        // a platform service, and building it if needed. All other names go to the platform
        // lookup.
        if (ServiceLookup.isParentService(name)) {
            return this.getLazyComponent();
        }
        Object obj = super.getSystemService(name);
        return obj;
    }

    protected void initAnalyticsSync() {
        // The work runs on an RxJava io worker, so the lazy preference and tracker instances are
        // first built off the main thread here.
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public final void call() {
                String userId = null;
                AnalyticsTracker tracker;
                long l = ((UserPreferences) BaseApplication.this.getUserPreferenceManager().get()).getUserId2();
                tracker = ((AnalyticsTracker) BaseApplication.this.getAnalyticsManager().get());
                // Only a positive id is passed as text: 42 becomes "42", while 0 or a negative
                // value leaves userId null.
                if (l > 0L) {
                    userId = String.valueOf(l);
                }
                tracker.trackError(userId);
            }
        });
    }

    protected final void initCrashReporting() {
        // Crash reporting and the extra Timber tree are set up only when AppConfig reports this
        // enabled; otherwise neither is installed.
        if (AppConfig.companion.isEnabled()) {
            CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().build();

            Crashlytics.Builder crashlyticsBuilder = new Crashlytics.Builder();
            crashlyticsBuilder.core(crashlyticsCore);
            Fabric.with(this, crashlyticsBuilder.build());
            Timber.plant(new CrashlyticsLogTree());
        }
    }

    protected void initHooks() {
        dagger.Lazy<HookRegistry> hookManager = this.hookManager;
        if (hookManager != null) {
            // The hook registry is built on this first get() and loads its modules with the
            // application as context.
            hookManager.get().loadModules(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hookManager");
            throw null;
        }
    }

    /**
     * Reads the version code and name saved on the previous launch and passes them to
     * onVersionUpgrade along with the fixed target version. It saves the current version after
     * that call, so the next launch compares against this one. Each branch that finds the
     * preferences field null throws.
     */
    protected void checkVersionUpgrade() {
        OwlrPreferences localPreferenceManager = this.localPreferenceManager;
        if (localPreferenceManager != null) {
            int prevVersionCode = localPreferenceManager.getVersionCode();
            OwlrPreferences localPreferenceManager2 = this.localPreferenceManager;
            if (localPreferenceManager2 != null) {
                String prevVersionName = localPreferenceManager2.getVersionName();
                Timber.d("Last opened VersionCode: %s %s", new Object[]{Integer.valueOf(prevVersionCode), prevVersionName});
                onVersionUpgrade(prevVersionCode, prevVersionName, 900022896, "2.8.2.2");
                OwlrPreferences localPreferenceManager3 = this.localPreferenceManager;
                if (localPreferenceManager3 != null) {
                    localPreferenceManager3.saveCurrentVersion();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("localPreferenceManager");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("localPreferenceManager");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("localPreferenceManager");
            throw null;
        }
    }

    protected void enableStrictMode() {
        if (!AppConfig.companion.isDebug()) {
            return;
        }
        StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder();
        // Only in debug builds: any thread-policy violation is logged and flashes the screen, and
        // network access on the main thread kills the app. VM-policy violations are only logged.
        StrictMode.setThreadPolicy(threadPolicyBuilder.detectAll().penaltyDeathOnNetwork().penaltyFlashScreen().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    protected void registerLifecycleCallbacks() {
        AppLifecycleObserver observer = this.lifeCycleManager;
        if (observer != null) {
            // The observer receives activity lifecycle callbacks from this point on; activities
            // created before this call are not reported to it.
            registerActivityLifecycleCallbacks(observer);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lifeCycleManager");
            throw null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The debug tree is planted first so that every later startup step can log through Timber.
        if (AppConfig.companion.isLoggingEnabled()) {
            Timber.plant(new Timber.DebugTree());
        }
        initCrashReporting();
        enableStrictMode();
        // Must come before the version check, lifecycle registration, Fresco setup, analytics and
        // hooks, because each of these reads a field set by injection.
        injectComponent();
        DatabaseSchema schema = DatabaseSchema.Companion.getInstance();
        registerPublicTables(schema);
        checkVersionUpgrade();
        registerLifecycleCallbacks();
        // Runs after lifecycle callbacks are registered and before the image pipeline starts, so a
        // subclass override cannot yet load images through Fresco.
        onPostCreate();
        initFresco();
        initAnalyticsSync();
        initHooks();
    }

    protected void onVersionUpgrade(int fromVersionCode, String fromVersionName, int toVersionCode, String toVersionName) {
        // Only an increase calls the rating manager. For example, a stored code of 5 below the
        // target triggers onVersionChanged, while an equal or higher stored code does nothing.
        if (fromVersionCode < toVersionCode) {
            AppRating appRating = this.appRatingManager;
            if (appRating != null) {
                appRating.onVersionChanged(fromVersionName, toVersionName);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appRatingManager");
                throw null;
            }
        }
    }

    /**
     * An empty hook for subclasses; the base class has no post-create work.
     */
    protected void onPostCreate() {
    }

    @Override
    public SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preferences file.
        return getSharedPreferences(OwlrPreferences.Companion.getPreferencesName(), 0);
    }

    protected ServiceComponent getLazyComponent() {
        // The first call anywhere builds the component; later calls return the same instance.
        return (ServiceComponent)this.appComponent.getValue();
    }

    public static final class Companion {
        private Companion() {
        }
        public final BaseApplication getInstance() {
            BaseApplication instance = BaseApplication.getInstance();
            if (instance != null) {
                return instance;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sInstance");
            throw null;
        }

    }
    /**
     * Builds the component with an AppModule bound to this application. super(0) declares an arity
     * of zero to Kotlin's Lambda base.
     */
    final class AppComponentInitializer extends Lambda<ServiceComponent> implements Function0<ServiceComponent> {
        @Override
        public final ServiceComponent invoke() {
            AppComponentImpl.Builder builder = AppComponentImpl.builder();
            builder.appModule(new AppModule(BaseApplication.this));
            return builder.build();
        }
        AppComponentInitializer()  {
            super(0);
        }
    }
}
