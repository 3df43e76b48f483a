/*
 * Implements AppProvisions for a screen component by asking its ServiceComponent on every call.
 * Nothing is cached, so the scope and lifetime of each object are the parent's. Each getter wraps
 * the parent's result in Preconditions.checkNotNull. A null therefore fails here with a
 * NullPointerException that carries the message, instead of spreading into the screen's graph.
 * DelegatingActivityComponent extends this with the CoreProvisions getters.
 */
package app.di;

import android.app.Application;

import app.config.ApiConfig;
import app.config.FeatureFlags;
import app.config.NetworkClientConfigurator;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;

import com.welvarel.io.managers.OwlrServiceManager;

import dagger.internal.Preconditions;

/**
 * The application-level provisions (AppProvisions) of a screen component, read from its parent
 * ServiceComponent on every call, as Dagger writes them for a component dependency.
 */
public abstract class AppProvisionsForwarder implements AppProvisions {
	/**
	 * The parent that every getter below reads from. It is private, so subclasses keep their own
	 * reference.
	 */
	private final ServiceComponent serviceComponent;

	protected AppProvisionsForwarder(ServiceComponent serviceComponentParam) {
		this.serviceComponent = serviceComponentParam;
	}

	public Application getApplication() {
		// Every getter follows the same pattern: one parent call of the same name, then
		// checkNotNull.
		return Preconditions.checkNotNull(serviceComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
	}

	public NetworkClientConfigurator getNetworkClientConfigurator() {
		return Preconditions.checkNotNull(serviceComponent.getNetworkClientConfigurator(), "Cannot return null from a non-@Nullable component method");
	}

	public OwlrPreferences getOwlrPreferences() {
		return Preconditions.checkNotNull(serviceComponent.getOwlrPreferences(), "Cannot return null from a non-@Nullable component method");
	}

	public FeatureFlags getFeatureFlags() {
		return Preconditions.checkNotNull(serviceComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
	}

	public UserDataProvider getUserDataProvider() {
		return Preconditions.checkNotNull(serviceComponent.getUserDataProvider(), "Cannot return null from a non-@Nullable component method");
	}

	public FeedbackSubmitter getFeedbackSubmitter() {
		return Preconditions.checkNotNull(serviceComponent.getFeedbackSubmitter(), "Cannot return null from a non-@Nullable component method");
	}

	public OwlrServiceManager getOwlrServiceManager() {
		return Preconditions.checkNotNull(serviceComponent.getOwlrServiceManager(), "Cannot return null from a non-@Nullable component method");
	}

	/**
	 * The name differs from the type. It returns the parent's getPreferenceStore binding, typed
	 * UserPreferences.
	 */
	public UserPreferences getPreferenceStore() {
		return Preconditions.checkNotNull(serviceComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
	}

	public ApiConfig getApiConfig() {
		return Preconditions.checkNotNull(serviceComponent.getApiConfig(), "Cannot return null from a non-@Nullable component method");
	}
}
