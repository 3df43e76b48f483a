package com.viewer.di

import android.content.Context
import app.di.ServiceComponent
import app.di.ServiceLookup

/**
 * Looks components up through Context.getSystemService: the application answers the parent-service
 * name with its component, an activity answers the activity-service name with its own.
 */
object DaggerService {

    /**
     * The application's component, whichever context is given.
     */
    @JvmStatic
    fun appComponent(context: Context): ServiceComponent = ServiceLookup.getParentService(context)

    /**
     * The component of the activity given (null for no activity, or one that has none).
     */
    @JvmStatic
    fun <C> activityComponent(context: Context?): C? =
        context?.let { ServiceLookup.getActivityServiceOrNull<C>(it) }

    @JvmStatic
    fun isActivityService(name: String): Boolean = ServiceLookup.isActivityService(name)
}
