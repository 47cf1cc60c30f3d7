/*
 * PopupWindow made through a Builder that collects the content view, size and focusability, and
 * can wire click listeners and texts into the view before build. Every popup gets a transparent
 * background and closes on outside touches.
 */
package com.welvenix.jiepaiqi.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CustomPopupWindow extends PopupWindow {
    private CustomPopupWindow(Builder builder) {
        // The Builder's view must be set before build; width and height default to wrap content.
        super(builder.view, builder.width, builder.height, builder.focusable);
        // Outside touches dismiss the popup only when it has a background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Call view first: addViewOnclick and setContent look up children in it and fail while it is
     * null.
     */
    public static class Builder {
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;

        /**
         * The context is not kept.
         */
        public Builder(Context context) {
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        /**
         * false keeps any width and height already set; true replaces both with MATCH_PARENT, and
         * a later widthpx or heightpx replaces that again.
         */
        public Builder isFullScreen(boolean fullScreen) {
            if (fullScreen) {
                width = height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /**
         * An id that is not in the view makes findViewById return null, and this call then throws.
         */
        public Builder addViewOnclick(int id, View.OnClickListener listener) {
            view.findViewById(id).setOnClickListener(listener);
            return this;
        }

        /**
         * The id must name a TextView inside the view, or the cast or lookup throws.
         */
        public Builder setContent(int id, String text) {
            ((TextView) view.findViewById(id)).setText(text);
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
