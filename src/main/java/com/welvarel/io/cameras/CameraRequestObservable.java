/*
 * Builds one GET request to a camera and runs it as a synchronous Rx source whose state is the
 * OkHttp Call. generateState creates the call from the URL after params rewrites it. next executes
 * the call and emits the status message and body as one ResponseMessageBody, then completes.
 * onUnsubscribe receives that same call so it can be canceled when the subscription ends. A call
 * that was already executed or canceled completes without emitting, so a subscription yields at
 * most one value.
 */
package com.welvarel.io.cameras;

import java.io.IOException;

// Performs a single camera request and emits its response message and body
public final class CameraRequestObservable extends rx.observables.SyncOnSubscribe {
   public static final CameraRequestObservable.CompanionHolder Companion = new CameraRequestObservable.CompanionHolder((kotlin.jvm.internal.DefaultConstructorMarker)null);
   private final okhttp3.OkHttpClient okHttp;
   private final CameraUrlParams params;
   private final String url;

   public CameraRequestObservable(okhttp3.OkHttpClient okHttp, CameraUrlParams params, String url) {
      super();
      this.okHttp = okHttp;
      this.params = params;
      this.url = url;
   }

   @Override
   public void onUnsubscribe(Object call) {
      // The state handed in is the Call that generateState built and next returned.
      this.cancelCall((okhttp3.Call) call);
   }

   @Override
   public Object next(Object call, rx.Observer observer) {
      okhttp3.Call typedCall = (okhttp3.Call) call;
      this.executeCall(typedCall, observer);
      // The call goes back unchanged as the state, so cancelCall later acts on this same request.
      return typedCall;
   }

   @Override
   protected okhttp3.Call generateState() {
      // Parsing yields null for an invalid URL, which the builder refuses; the subscriber gets
      // that error as onError.
      okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse(params.rewriteUrl(url));
      okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
      builder.url(httpUrl);
      // FORCE_NETWORK skips any cached response, so every subscription reaches the camera.
      // Connection: close asks for the connection to be dropped after this response instead of
      // being kept for reuse.
      builder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
      builder.addHeader("Connection", "close");
      if(httpUrl != null) {
         // The Referer keeps only the scheme, host, port and encoded path, so the query is
         // dropped. For a URL on port 81 with path /status.cgi and query a=1, the Referer has port
         // 81 and path /status.cgi with no query.
         okhttp3.HttpUrl.Builder refererUrl = new okhttp3.HttpUrl.Builder();
         refererUrl.scheme(httpUrl.scheme());
         refererUrl.host(httpUrl.host());
         refererUrl.port(httpUrl.port());
         refererUrl.encodedPath(httpUrl.encodedPath());
         builder.addHeader("Referer", String.valueOf(refererUrl));
      }

      builder.get();
      okhttp3.Request request = builder.build();
      // Both lines log at verbose level, and the second prints every header, including the
      // Referer.
      timber.log.Timber.v("CameraRequest: call " + request);
      timber.log.Timber.v("CameraRequest: call " + request.headers());
      okhttp3.Call call = okHttp.newCall(request);
      return call;
   }

   protected okhttp3.Call executeCall(okhttp3.Call call, rx.Observer<? super ResponseMessageBody> observer) {
      // A call that is canceled, for example by onUnsubscribe, or that has already run is not
      // executed again; the observer is simply completed.
      if(!call.isCanceled() && !call.isExecuted()) {
         try {
            timber.log.Timber.v("CameraRequest: execute " + call);
            String status = null;
            okhttp3.Response response = call.execute();
            String body = null;
            if(response != null) {
               // status is the reason phrase from the HTTP status line, not the numeric code.
               status = response.message();
            }

            if(response != null) {
               // When the response has no body, the emitted ResponseMessageBody carries a null
               // body.
               okhttp3.ResponseBody responseBody = response.body();
               if(responseBody != null) {
                  // the body is closed once read, passing on a failure of the read
                  Throwable failure = null;
                  try {
                     // string() reads the whole body into memory before it is closed.
                     body = responseBody.string();
                  } catch (Throwable t) {
                     failure = t;
                     throw t;
                  } finally {
                     kotlin.io.CloseableKt.closeFinally(responseBody, failure);
                  }
               }
            }

            timber.log.Timber.v("CameraResponse: " + status + "\n" + body);
            // Exactly one onNext comes before onCompleted, which is all a synchronous source may
            // emit in one step.
            observer.onNext(new CameraRequestObservable.ResponseMessageBody(status, body));
            observer.onCompleted();
         } catch (IOException e) {
            // An IOException is passed to the observer as an error, which ends it.
            rx.exceptions.Exceptions.throwOrReport(e, observer);
         }
      } else {
         observer.onCompleted();
      }

      return call;
   }

   protected void cancelCall(okhttp3.Call call) {
      call.cancel();
   }

   public static final class CompanionHolder {
      private CompanionHolder() {
      }

      public CompanionHolder(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   /**
    * Immutable pair of the response status message and the body text; either one may be null.
    */
   public static final class ResponseMessageBody {
      private final String message;
      private final String body;

      public final String getMessage() {
         return this.message;
      }

      public final String getBody() {
         return this.body;
      }

      public ResponseMessageBody(String message, String body) {
         this.message = message;
         this.body = body;
      }

      @Override
      public boolean equals(Object o) {
         if(this != o) {
            if(o instanceof ResponseMessageBody) {
               ResponseMessageBody other = (ResponseMessageBody) o;
               if(kotlin.jvm.internal.Intrinsics.areEqual((Object) message, (Object) other.message) && kotlin.jvm.internal.Intrinsics.areEqual((Object) body, (Object) other.body)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // A null field hashes to 0. For message "OK" and a null body this gives 2524 * 31 + 0 =
         // 78244.
         int result = (message != null ? message.hashCode() : 0) * 31;
         return result + (body != null ? body.hashCode() : 0);
      }

      @Override
      public String toString() {
         return "ResponseMessageBody(message=" + message + ", body=" + body + ")";
      }
   }
}
