/*
 * Adds client-identifying headers to every request: platform, OS release, package name, app
 * version name and version code. The request is then passed down the OkHttp chain.
 */
package app.net.owlr.interceptors;

import android.os.Build;

import app.res.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeadersInterceptor implements Interceptor {
  @Override
  public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
    Intrinsics.checkParameterIsNotNull(chain, "chain");
    Request.Builder builder = chain.request().newBuilder();
    Intrinsics.checkExpressionValueIsNotNull(builder, "chain.request().newBuilder()");
    return chain.proceed(addAppHeaders(builder).build());
  }

  /**
   * addHeader appends instead of replacing, so a header of the same name already on the request
   * stays and is sent alongside this one.
   */
  public final Request.Builder addAppHeaders(Request.Builder builder) {
    Intrinsics.checkParameterIsNotNull(builder, "$this$addAppHeaders");
    builder.addHeader("X-App-Platform", "android");
    builder.addHeader("X-App-Platform-Version", Build.VERSION.RELEASE);
    // The package name is looked up through the app settings on each request rather than cached.
    builder.addHeader("X-App-PackageName", AppUtils.getSettings().getApplication().getPackageName());
    builder.addHeader("X-App-Version", "2.8.2.2");
    // The version code is a fixed int turned into its decimal string.
    builder.addHeader("X-App-VersionCode", String.valueOf(900022896));
    return builder;
  }

  public HeadersInterceptor() {
  }
}
