/*
 * Dagger factory that builds a new CameraScriptController on each get(). The HTTP client, camera
 * service manager and script finder are resolved eagerly at that moment. The public IP fetcher and
 * the Owlr service manager are wrapped in DoubleCheck.lazy, so each is resolved only on its first
 * use inside the controller and then reused.
 */
package com.welvarel.io.cameras;

import app.net.owlr.interceptors.PublicIpFetcher;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraServiceFactory implements Factory<CameraScriptController> {
    private final Provider<okhttp3.OkHttpClient> contextProvider;
    private final Provider<CameraServiceManager> managerProvider;
    private final Provider<PublicIpFetcher> dataProvider;
    private final Provider<CameraScriptFinder> finderProvider;
    private final Provider<OwlrServiceManager> serviceManagerProvider;
    
    public CameraServiceFactory(Provider<okhttp3.OkHttpClient> contextProvider, Provider<CameraServiceManager> managerProvider,
            Provider<PublicIpFetcher> dataProvider, Provider<CameraScriptFinder> finderProvider,
            Provider<OwlrServiceManager> serviceManagerProvider) {
        this.contextProvider = contextProvider;
        this.managerProvider = managerProvider;
        this.dataProvider = dataProvider;
        this.finderProvider = finderProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }
    
    public static CameraServiceFactory create(Provider<okhttp3.OkHttpClient> contextProvider, Provider<CameraServiceManager> managerProvider,
            Provider<PublicIpFetcher> dataProvider, Provider<CameraScriptFinder> finderProvider,
            Provider<OwlrServiceManager> serviceManagerProvider) {
        return new CameraServiceFactory(contextProvider, managerProvider, dataProvider, finderProvider, serviceManagerProvider);
    }
    
    @Override
    public CameraScriptController get() {
        // contextProvider supplies the OkHttpClient and dataProvider the PublicIpFetcher; the
        // values are passed in the constructor's order: client, manager, lazy IP fetcher, finder,
        // lazy service manager.
        return new CameraScriptController(this.contextProvider.get(), this.managerProvider.get(), DoubleCheck.lazy(this.dataProvider), this.finderProvider.get(), DoubleCheck.lazy(this.serviceManagerProvider));
    }
}
