package app.diagnostics;

import android.app.Application;
import android.content.Context;

import com.welvarel.controller.R;
import app.config.ApiConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Sends feedback as a ticket through the client. Both the client and the date format are created
 * on first use, not at construction.
 */
public final class UserVoiceFeedbackApi implements FeedbackApi {
    private final Application application;
    private final ApiConfig metaDataManager;
    private final Lazy<com.uservoice.Client> userVoiceClient;
    private final Lazy<SimpleDateFormat> dateFormat;
    
	@Override
    public Observable<String> send(final Context context, final FeedbackRequest feedbackRequest) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(feedbackRequest, "feedbackRequest");
        final String name = feedbackRequest.getName();
        final String email = feedbackRequest.getEmail();
        final String feedback = feedbackRequest.getFeedback();
        // The subject is worked out when send is called, not when the Observable is subscribed, so
        // its timestamp is the call time.
        String subject = this.formatSubject(feedbackRequest.getCameraFeedback());
       
        // Nothing is sent until subscription. Errors are logged and then rethrown, so they reach
        // the subscriber through onError.
        Observable<String> ret = Observable.fromCallable(new Callable<String>() {
        	@Override
        	public final String call() throws JSONException {
        		try {
        			HashMap<String, Object> params = new HashMap<String, Object>();
        			
        			params.put("email", email);
        			params.put("name", name);

        			HashMap<String, String> ticket = new HashMap<String, String>();

        			ticket.put("subject", subject);
        			ticket.put("message", feedback);
        			
        			// The ticket is nested as a JSONObject inside params, so it serialises as an
        			// object rather than a string.
        			params.put("ticket", new JSONObject(ticket));
        			String json = new JSONObject(params).toString();
        			Intrinsics.checkExpressionValueIsNotNull(json, "JSONObject(params as Map<*, *>).toString()");
        			timber.log.Timber.d("Feedback JSON: " + json);
        			
        			JSONObject json2 = userVoiceClient.getValue().post("/api/v1/tickets.json", params);
        			// Throws JSONException when the response has no "ticket" object; that lands in
        			// the catch and goes to the subscriber.
        			return json2.getJSONObject("ticket").toString();
        		} catch (Exception e) {
        			timber.log.Timber.e(e, "Send Feedback error: " + e.getMessage());
        			throw e;
        		}
        	}
        });
        Intrinsics.checkExpressionValueIsNotNull(ret, "Observable.fromCallable<\u2026e\n            }\n        }");
        return ret;
    }
    
	/**
	 * The result looks like "[Name] Feedback - 05/03/2024 14:07". The time uses the default locale
	 * calendar, but the format is fixed to English.
	 */
	public final String formatSubject(boolean isCamera) {
    	
        Calendar c = GregorianCalendar.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = getDateFormat();
        
        String issue = isCamera ? "Failed to find Camera" : "Feedback";
        String pre = application.getString(R.string.app_uservoice_name);
        Intrinsics.checkExpressionValueIsNotNull(c, "c");
        return "[" + pre + "] " + issue + " - " + sdf.format(c.getTime());
    }

    public final SimpleDateFormat getDateFormat() {
        return dateFormat.getValue();
    }

    public final com.uservoice.Client getUserVoiceClient() {
        return userVoiceClient.getValue();
    }

	public UserVoiceFeedbackApi(Application application, ApiConfig metaDataManager) {
        super();
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(metaDataManager, "metaDataManager");
        this.application = application;
        this.metaDataManager = metaDataManager;

        // Built on first access to userVoiceClient and reads the config values at that moment, not
        // at construction.
        final class UserVoiceClientProvider extends Lambda<com.uservoice.Client> implements Function0<com.uservoice.Client> {
            @Override
            public final com.uservoice.Client invoke() {
            	String name = app.res.MetaDataUtils.getMetaDataString(application, "com.welvarel.uservoice.site");
            	String siteName = metaDataManager.getApiKey();
            	String apiKey = metaDataManager.getApiSecret();
            	
                return new com.uservoice.Client(name, siteName, apiKey);
            }

            UserVoiceClientProvider() {
                super(0);
            }
        }
        this.userVoiceClient = LazyKt.lazy(new UserVoiceClientProvider());
        
        this.dateFormat = LazyKt.lazy(DateFormatProvider.INSTANCE);
    }
}
