/*
 * Launch activity that builds its EntryComponent from the ServiceComponent it is given and from
 * itself, then hands its window's decor view to the injected DeepLinkRouter, which picks and opens
 * the next screen. The router is attached in onCreate and detached in onDestroy before the base
 * class tears down.
 */
package com.welvarel.ui.activities.entry;

import android.os.Bundle;
import android.view.Window;

import app.di.ServiceComponent;
import app.navigation.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Entry activity: follows an incoming deep link or starts the normal flow.
 */
public final class EntryActivity extends BaseActivity<EntryComponent> {
    public DeepLinkRouter controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // controller must already be set when super.onCreate returns; otherwise the Kotlin
        // intrinsic throws and names the property.
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        controller.attach(window.getDecorView());
    }

    @Override
    protected void onDestroy() {
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        // Detaches before super.onDestroy, mirroring the attach that follows super.onCreate.
        controller.detach();

        super.onDestroy();
    }

    @Override
    protected EntryComponent createComponent(ServiceComponent component) {
        Intrinsics.checkParameterIsNotNull(component, "component");
        // Both builder inputs are required; EntryModule(this) exposes this activity both as an
        // Activity and as a FragmentActivity.
        EntryComponent entryActivityComponent =
                EntryComponentImpl.builder()
                        .component(component)
                        .entryModule(new EntryModule(this))
                        .build();
        Intrinsics.checkExpressionValueIsNotNull(entryActivityComponent,
                "DaggerEntryActivityCompo\u2026\n                .build()");
        return entryActivityComponent;
    }
}
