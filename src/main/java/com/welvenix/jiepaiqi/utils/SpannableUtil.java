/*
 * Turns two fixed bracketed phrases into clickable spans that call the matching SpannerListener
 * method; every occurrence gets its own span. Clicks only fire when the TextView showing the
 * result uses a LinkMovementMethod.
 */
package com.welvenix.jiepaiqi.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welvenix.jiepaiqi.interfaces.SpannerListener;

public class SpannableUtil {
    /** Makes every 《用户协议》 call onServiceClick and every 《隐私政策》 call onYinSiClick. */
    public static SpannableStringBuilder setSpannable(Context context, String text, SpannerListener listener) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        mark(ssb, "《用户协议》", listener::onServiceClick);
        mark(ssb, "《隐私政策》", listener::onYinSiClick);
        return ssb;
    }

    private static void mark(SpannableStringBuilder ssb, String word, Runnable action) {
        String text = ssb.toString();
        // Each search resumes after the current match, so matches never overlap: "《隐私政策》《隐私政策》"
        // gets spans 0–6 and 6–12.
        for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    action.run();
                }
            }, i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
