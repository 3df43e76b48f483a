/*
 * Dagger factory that creates a new UserVoiceFeedbackApi on each get from the Application and
 * ApiConfig providers. Because the client and date format inside are lazy, construction itself
 * reads no metadata and opens no connection.
 */
package app.diagnostics;

import android.app.Application;

import app.config.ApiConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserVoiceFeedbackApiFactory implements Factory<UserVoiceFeedbackApi> {
    private final Provider<Application> application;
    private final Provider<ApiConfig> metaDataManager;

    @Override
    public UserVoiceFeedbackApi get() {
        return new UserVoiceFeedbackApi(application.get(), metaDataManager.get());
    }

    public UserVoiceFeedbackApiFactory(Provider<Application> application, Provider<ApiConfig> metaDataManager) {
        this.application = application;
        this.metaDataManager = metaDataManager;
    }

    public static UserVoiceFeedbackApiFactory create(Provider<Application> application, Provider<ApiConfig> metadata) {
        return new UserVoiceFeedbackApiFactory(application, metadata);
    }
}
