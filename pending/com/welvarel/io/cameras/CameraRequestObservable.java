package com.welvarel.io.cameras;

import java.io.IOException;

// Performs a single camera request and emits its response message and body
public final class CameraRequestObservable extends j.s.c_2 {
   public static final CameraRequestObservable.CompanionHolder Companion = new CameraRequestObservable.CompanionHolder((kotlin.y.d.g_2)null);
   private final g.z okHttp;
   private final RequestParams params;
   private final String url;

   public CameraRequestObservable(g.z okHttp, RequestParams params, String url) {
      super();
      this.okHttp = okHttp;
      this.params = params;
      this.url = url;
   }

   @Override
   public void b(Object call) {
      this.cancelCall((g.e_2) call);
   }

   @Override
   public Object a(Object call, j.h_2 observer) {
      g.e_2 typedCall = (g.e_2) call;
      this.executeCall(typedCall, observer);
      return typedCall;
   }

   @Override
   protected g.e_2 a() {
      // Parsing yields null for an invalid URL, and the Referer header is then left out.
      g.v httpUrl = g.v.e(params.rewriteUrl(url));
      g.c0.a_2 builder = new g.c0.a_2();
      builder.a(httpUrl);
      builder.a(g.d_2.n);
      // Asks the camera to close the connection after each request instead of reusing it.
      builder.a("Connection", "close");
      if(httpUrl != null) {
         // The Referer is made of the scheme, host, port and encoded path only, so the query of
         // the request URL is left out.
         g.v.a_2 refererUrl = new g.v.a_2();
         refererUrl.e(httpUrl.o());
         refererUrl.c(httpUrl.g());
         refererUrl.a(httpUrl.l());
         refererUrl.a(httpUrl.c());
         builder.a("Referer", String.valueOf(refererUrl));
      }

      builder.b();
      g.c0 request = builder.a();
      k.a.a_2.d("CameraRequest: call " + request);
      k.a.a_2.d("CameraRequest: call " + request.c());
      g.e_2 call = okHttp.a(request);
      return call;
   }

   protected g.e_2 executeCall(g.e_2 call, j.h_2<? super ResponseMessageBody> observer) {
      // A call that was already run or cancelled emits no response and simply completes.
      if(!call.A() && !call.B()) {
         try {
            k.a.a_2.d("CameraRequest: execute " + call);
            String status = null;
            g.e0 response = call.q();
            String body = null;
            if(response != null) {
               status = response.s();
            }

            if(response != null) {
               g.f0 responseBody = response.a();
               if(responseBody != null) {
                  // the body is closed once read, passing on a failure of the read
                  Throwable failure = null;
                  try {
                     body = responseBody.p();
                  } catch (Throwable t) {
                     failure = t;
                     throw t;
                  } finally {
                     // Closes the body whether the read succeeded or failed; on failure that
                     // throwable is passed in so it is not hidden by an error from closing.
                     kotlin.io.a_2.a(responseBody, failure);
                  }
               }
            }

            k.a.a_2.d("CameraResponse: " + status + "\n" + body);
            observer.b(new CameraRequestObservable.ResponseMessageBody(status, body));
         } catch (IOException e) {
            // An IOException is passed to the observer as an error, yet the observer is completed
            // straight after.
            rx.exceptions.a_2.a(e, observer);
         }

         observer.c();
      } else {
         observer.c();
      }

      return call;
   }

   protected void cancelCall(g.e_2 call) {
      // Runs when the subscription ends, so an unsubscribe cancels the request that is still
      // running.
      call.cancel();
   }

   public static final class CompanionHolder {
      private CompanionHolder() {
      }

      public CompanionHolder(kotlin.y.d.g_2 constructorMarker) {
         this();
      }
   }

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
               if(kotlin.y.d.j_2.a((Object) message, (Object) other.message) && kotlin.y.d.j_2.a((Object) body, (Object) other.body)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         int result = (message != null ? message.hashCode() : 0) * 31;
         return result + (body != null ? body.hashCode() : 0);
      }

      @Override
      public String toString() {
         return "ResponseMessageBody(message=" + message + ", body=" + body + ")";
      }
   }
}
