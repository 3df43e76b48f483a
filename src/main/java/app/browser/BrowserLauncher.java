/*
 * Finds the apps that can open a URL and also offer a custom tabs service, and opens URLs in a
 * custom tab from the held activity. findBrowserPackages resolves the VIEW activities for the URL,
 * keeps the ones that pass supportsCustomTabs and maps them to package names. hasBrowser only asks
 * whether that list is empty. openCustomTab does not use the lookup at all.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserLauncher {
  /**
   * Supplies the PackageManager for the lookup and is also the context the tab is launched from.
   */
  private final Activity activity;

  public BrowserLauncher(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    this.activity = activity;
  }

  public final List<String> findBrowserPackages(String url) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    PackageManager packageManager = activity.getPackageManager();
    // Flags 0 asks for every matching activity, not only those in the default category.
    Iterable<ResolveInfo> queryIntentActivities =
            packageManager.queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(url)), 0);
    Intrinsics.checkExpressionValueIsNotNull(queryIntentActivities, "resolvedActivityList");
    List<ResolveInfo> customTabsActivities = new ArrayList<>();
    for (ResolveInfo resolveInfo : queryIntentActivities) {
      Intrinsics.checkExpressionValueIsNotNull(resolveInfo, "it");
      Intrinsics.checkExpressionValueIsNotNull(packageManager, "pm");
      // The check runs once per resolved activity, so a package with two matching VIEW activities
      // appears twice in the result.
      if (supportsCustomTabs(resolveInfo, packageManager)) {
        customTabsActivities.add(resolveInfo);
      }
    }
    // The list is sized to the filtered list. For example, 3 handlers of which 2 expose the
    // service give 2 names, in query order.
    List<String> packageNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customTabsActivities, 10));
    for (ResolveInfo resolveInfo : customTabsActivities) {
      packageNames.add(resolveInfo.activityInfo.packageName);
    }
    return packageNames;
  }

  public final boolean hasBrowser(String url) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    // Each call runs the whole lookup again, and a URL with no qualifying handler gives false.
    return !findBrowserPackages(url).isEmpty();
  }

  public final void openCustomTab(String url, int color, boolean enableOption) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
    builder.setToolbarColor(color);
    if (enableOption) {
      builder.addDefaultShareMenuItem();
    }
    androidx.browser.customtabs.CustomTabsIntent build = builder.build();
    Intrinsics.checkExpressionValueIsNotNull(build, "CustomTabsIntent.Builder…\n                .build()");
    // No package is set on the intent here, so the browser that opens the tab is not tied to the
    // result of findBrowserPackages.
    build.launchUrl(activity, Uri.parse(url));
  }

  // A package supports custom tabs when it exposes the custom tabs service.
  private final boolean supportsCustomTabs(ResolveInfo resolveInfo, PackageManager packageManager) {
    Intent intent = new Intent();
    intent.setAction("android.support.customtabs.action.CustomTabsService");
    intent.setPackage(resolveInfo.activityInfo.packageName);
    return packageManager.resolveService(intent, 0) != null;
  }
}
