/*
 * Zero-argument function that fetches the job dispatcher from the controller component. It is the
 * initializer of AlertMuteReceiver's lazy dispatcher, so it runs only when that dispatcher is
 * first needed.
 */
package com.welvarel.controller.app.receivers;

import app.core.controller.MasterComponent;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class JobDispatcherProvider extends Lambda<FirebaseJobDispatcher> implements Function0<FirebaseJobDispatcher> {

    public static final JobDispatcherProvider INSTANCE = new JobDispatcherProvider();

    JobDispatcherProvider() {
        super(0);
    }

    @Override
    public final FirebaseJobDispatcher invoke() {
        return MasterComponent.getMControllerComponent().getJobDispatcher();
    }
}
