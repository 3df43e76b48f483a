/*
 * Registers the app's extra database tables, sets build and runtime configuration once when the
 * class loads, and builds one dependency graph that serves injection, a named system service and
 * upgrade work. The graph is created lazily on first use. getSystemService hands out the
 * controller presenter from that graph for a matching name and defers to the platform for every
 * other name. After a version upgrade, the camera registry is reinitialised.
 */
package com.welvarel.controller.app

import android.content.Context
import app.res.AppConfig
import app.cameras.data.RuntimeConfig
import app.config.BaseApplication
import app.camera.db.schema.DatabaseSchema
import app.di.AppComponentImpl
import app.di.AppModule
import app.di.MainComponent
import app.di.ServiceComponent
import app.di.ServiceLookup
import app.discovery.BuildConfig
import app.discovery.presenter.ControllerPresenter
import timber.log.Timber

open class OwlrControllerApplication : BaseApplication() {

    /**
     * Adds four table names after the base class has registered its own, so the parent's tables
     * come first.
     */
    override fun registerPublicTables(sqlStatementHelper: DatabaseSchema) {
        super.registerPublicTables(sqlStatementHelper)
        sqlStatementHelper.registerTable("discovered_camera")
        sqlStatementHelper.registerTable("notification")
        sqlStatementHelper.registerTable("camera_script")
        sqlStatementHelper.registerTable("camera_feature")
    }

    companion object {
        /**
         * Runs once when the companion is initialised, ahead of any instance code that reads these
         * settings.
         */
        init {

            AppConfig.companion.initConfig(false, "release", "owlrProd", "owlr", true, "com.welvarel.controller")

            // Configure Build Config
            BuildConfig.Companion.configure(false, "release", "owlrProd")

            RuntimeConfig.config(false, "release", "owlrProd")
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        onBaseContextAttached()
    }

    /**
     * Empty hook that subclasses can override.
     */
    protected open fun onBaseContextAttached() {
        // Called from attachBaseContext, right after the base context has been attached
    }

    override fun injectComponent() {
        getLazyComponent().inject(this);
    }

    /**
     * Built on first access from injectComponent, getSystemService or onVersionUpgrade, then
     * reused, so every caller shares the same graph.
     */
    private val component: MainComponent by lazy {
        AppComponentImpl.builder()
                .appModule(AppModule(this))
                .build()
    }

    override fun getLazyComponent(): ServiceComponent {
        return component
    }

    /**
     * Requests whose name matches the presenter's service name get the presenter from the graph;
     * any other name goes to the platform.
     */
    override fun getSystemService(name: String): Any? {
        val controllerPresenter = ControllerPresenter;
        if (ServiceLookup.matches(controllerPresenter.ServiceName, name)) {
            return (getLazyComponent() as MainComponent).controllerPresenter
        }

        return super.getSystemService(name);
    }

    override fun onVersionUpgrade(fromVersionCode: Int, fromVersionName: String, toVersionCode: Int, toVersionName: String) {
        super.onVersionUpgrade(fromVersionCode, fromVersionName, toVersionCode, toVersionName)

        // Runs for a real upgrade, for example version 41 to 42, or whenever a forced upgrade is
        // configured. Equal or lower versions skip it unless the upgrade is forced.
        if(fromVersionCode < toVersionCode || AppConfig.forcedUpgrade){
            Timber.d("Upgrade Scripts as they might of changed.")
            getLazyComponent().cameraRegistry.initialize(true).subscribe()
        }

    }

}
