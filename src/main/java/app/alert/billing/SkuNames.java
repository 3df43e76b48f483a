/*
 * Derives a billing period from a SkuDetails product id, as a fixed key, a localized title or a
 * localized unit label. All three methods test the id the same way, as case-insensitive substring
 * matches in the order weekly, monthly, yearly. A null SkuDetails gives an empty string, and an id
 * that matches none of them gives the literal "unknown". The two localized methods read strings
 * through the application object obtained from AppUtils.getSettings().
 */
package app.alert.billing;

import com.anjlab.android.iab.v3.SkuDetails;
import com.welvarel.controller.R;

import app.res.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SkuNames {
    /**
     * Example: "Pro_Monthly_01" gives "monthly". An id that contains both "weekly" and "yearly"
     * gives "weekly", because weekly is tested first.
     */
    public static final String periodKey(SkuDetails details) {
        // This default survives only when the yearly test passes; every other branch overwrites
        // it.
        String str = "yearly";
        if (details == null) {
            str = "";
        } else {
            String productId = details.productId;
            Intrinsics.checkExpressionValueIsNotNull(productId, "productId");
            if (StringsKt.contains(productId, "weekly", true)) {
                str = "weekly";
            } else {
                String productId2 = details.productId;
                Intrinsics.checkExpressionValueIsNotNull(productId2, "productId");
                if (StringsKt.contains(productId2, "monthly", true)) {
                    str = "monthly";
                } else {
                    String productId3 = details.productId;
                    Intrinsics.checkExpressionValueIsNotNull(productId3, "productId");
                    if (!StringsKt.contains(productId3, "yearly", true)) {
                        str = "unknown";
                    }
                }
            }
        }
        return str;
    }

    /**
     * Same branch order as periodKey, but it returns the alert_billing_weekly, monthly or yearly
     * string resource. It needs the app component from AppUtils to be available whenever the
     * argument is non-null.
     */
    public static final String periodTitle(SkuDetails receiver) {
        String str;
        if (receiver == null) {
            str = "";
        } else {
            String productId = receiver.productId;
            Intrinsics.checkExpressionValueIsNotNull(productId, "productId");
            if (StringsKt.contains(productId, "weekly", true)) {
                str = AppUtils.getSettings().getApplication().getString(R.string.alert_billing_weekly);
                Intrinsics.checkExpressionValueIsNotNull(str, "appComponent().application().getString(resId)");
            } else {
                String productId2 = receiver.productId;
                Intrinsics.checkExpressionValueIsNotNull(productId2, "productId");
                if (StringsKt.contains(productId2, "monthly", true)) {
                    str = AppUtils.getSettings().getApplication().getString(R.string.alert_billing_monthly);
                    Intrinsics.checkExpressionValueIsNotNull(str, "appComponent().application().getString(resId)");
                } else {
                    String productId3 = receiver.productId;
                    Intrinsics.checkExpressionValueIsNotNull(productId3, "productId");
                    if (StringsKt.contains(productId3, "yearly", true)) {
                        str = AppUtils.getSettings().getApplication().getString(R.string.alert_billing_yearly);
                        Intrinsics.checkExpressionValueIsNotNull(str, "appComponent().application().getString(resId)");
                    } else {
                        // This fallback is a fixed literal and is not localized, unlike the three
                        // branches above.
                        str = "unknown";
                    }
                }
            }
        }
        return str;
    }

    /**
     * Same matching as periodTitle, but it picks the alert_billing_week, month or year resources
     * instead.
     */
    public static final String periodLabel(SkuDetails detail) {
        String str;
        if (detail == null) {
            str = "";
        } else {
            String productId = detail.productId;
            Intrinsics.checkExpressionValueIsNotNull(productId, "productId");
            if (StringsKt.contains(productId, "weekly", true)) {
                str = AppUtils.getSettings().getApplication().getString(R.string.alert_billing_week);
                Intrinsics.checkExpressionValueIsNotNull(str, "appComponent().application().getString(resId)");
            } else {
                String productId2 = detail.productId;
                Intrinsics.checkExpressionValueIsNotNull(productId2, "productId");
                if (StringsKt.contains(productId2, "monthly", true)) {
                    str = AppUtils.getSettings().getApplication().getString(R.string.alert_billing_month);
                    Intrinsics.checkExpressionValueIsNotNull(str, "appComponent().application().getString(resId)");
                } else {
                    String productId3 = detail.productId;
                    Intrinsics.checkExpressionValueIsNotNull(productId3, "productId");
                    if (StringsKt.contains(productId3, "yearly", true)) {
                        str = AppUtils.getSettings().getApplication().getString(R.string.alert_billing_year);
                        Intrinsics.checkExpressionValueIsNotNull(str, "appComponent().application().getString(resId)");
                    } else {
                        str = "unknown";
                    }
                }
            }
        }
        return str;
    }
}
