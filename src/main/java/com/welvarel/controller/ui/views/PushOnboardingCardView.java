/*
 * A card that inflates content from a list of layouts and reports the shown index to a Callback
 * when that content's close button is clicked. The list holds one layout, so index 0 is the only
 * valid content. The constructor sets the card elevation from a dimension resource and shows
 * content 0 straight away. priceText is stored and exposed, but nothing here reads it.
 */
package com.welvarel.controller.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import com.welvarel.controller.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushOnboardingCardView extends CardView {
    private Callback callback;
    private int contentIndex;
    /**
     * showContent indexes into this list, so any index other than 0 is out of range.
     */
    private final List<Integer> layouts = CollectionsKt.listOf(Integer.valueOf(R.layout.push_onboarding_dialog));
    private String priceText = "";

    public interface Callback {
        void onClose(int i);
    }

    // Default-argument bridge: mask bit 2 defaults the attributes, bit 4 the style attribute.
    public PushOnboardingCardView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 replaces both attributeSet and defStyleAttr, giving null and 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final Callback getCallback() {
        return this.callback;
    }

    public final String getPriceText() {
        return this.priceText;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void setPriceText(String priceText) {
        Intrinsics.checkParameterIsNotNull(priceText, "<set-?>");
        this.priceText = priceText;
    }

    public PushOnboardingCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // super has already run with the context. A null context reaches the check below, which
        // always throws.
        if (context != null) {
            setCardElevation(context.getResources().getDimension(R.dimen.space_small));
            // contentIndex is never assigned, so this always shows layout 0.
            showContent(this.contentIndex);
            return;
        }
        Intrinsics.checkParameterIsNotNull(context, "context");
        throw null;
    }

    private final void showContent(int i) {
        View childAt = getChildAt(0);
        // Inflated with attachToRoot false, then added explicitly once the old child has been
        // removed, so the card holds one content view at a time.
        View newContent = LayoutInflater.from(getContext()).inflate(((Number) this.layouts.get(i)).intValue(), this, false);
        Intrinsics.checkExpressionValueIsNotNull(newContent, "newContent");
        // The close button is wired before the content is added.
        setupCloseButton(i, newContent);
        removeView(childAt);
        addView(newContent);
    }

    /**
     * The index is captured when the content is built, so onClose reports which content was
     * closed. The layout must contain a Button with this id.
     */
    private final void setupCloseButton(final int i, View view) {
        ((Button) view.findViewById(R.id.push_onboarding_close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                Callback listener = PushOnboardingCardView.this.getCallback();
                if (listener != null) {
                    listener.onClose(i);
                }
            }
        });
    }

    public PushOnboardingCardView(Context context) {
        // Mask 6 defaults both attributeSet and defStyleAttr, so this call becomes (context, null,
        // 0).
        this(context, null, 0, 6, null);
    }

    public PushOnboardingCardView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps attributeSet and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }
}
