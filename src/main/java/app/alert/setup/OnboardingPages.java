package app.alert.setup;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class OnboardingPages {
    /**
     * Four onboarding pages in display order, each a fragment class paired with a fixed English
     * title: Motion Alerts, How are you alerted, Benefits, Price.
     */
    private static final ArrayList<Pair<KClass<? extends AlertOnboardingFragment>, String>> pages = CollectionsKt.arrayListOf(new Pair[]{TuplesKt.to(Reflection.getOrCreateKotlinClass(OnboardingOneFragment.class), "Motion Alerts"), TuplesKt.to(Reflection.getOrCreateKotlinClass(OnboardingTwoFragment.class), "How are you alerted"), TuplesKt.to(Reflection.getOrCreateKotlinClass(OnboardingThreeFragment.class), "Benefits"), TuplesKt.to(Reflection.getOrCreateKotlinClass(OnboardingPriceFragment.class), "Price")});

    public static final ArrayList<Pair<KClass<? extends AlertOnboardingFragment>, String>> getPages() {
        // Returns the single static list itself, so any change a caller makes is seen by every
        // other caller.
        return pages;
    }
}
