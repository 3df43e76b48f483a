// Stand-in for android-cling: Cling (+ Builder), one step of a tutorial: a title and a text shown in a
// message box (background colour and text appearances as given) beside its target, over the activity.
package com.majeur.cling;

import android.content.Context;

public class Cling {
    final CharSequence title;
    final CharSequence content;
    final Target target;
    final int messageBackground;
    final int titleTextAppearance;
    final int contentTextAppearance;

    private Cling(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.target = builder.target;
        this.messageBackground = builder.messageBackground;
        this.titleTextAppearance = builder.titleTextAppearance;
        this.contentTextAppearance = builder.contentTextAppearance;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private Target target;
        private int messageBackground = 0xFF424242;
        private int titleTextAppearance;
        private int contentTextAppearance;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder setContent(int contentRes) {
            this.content = context.getText(contentRes);
            return this;
        }

        public Builder setTarget(Target target) {
            this.target = target;
            return this;
        }

        /** The message box's colour (an ARGB colour, not a resource id). */
        public Builder setMessageBackground(int color) {
            this.messageBackground = color;
            return this;
        }

        public Builder setTitleTextAppearance(int styleRes) {
            this.titleTextAppearance = styleRes;
            return this;
        }

        public Builder setContentTextAppearance(int styleRes) {
            this.contentTextAppearance = styleRes;
            return this;
        }

        public Cling build() {
            return new Cling(this);
        }
    }
}
