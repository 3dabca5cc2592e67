/*
 * Two static wrappers: one sets a view's background from a drawable resource, the other parses
 * HTML into a Spanned with HtmlCompat's legacy mode.
 */
package com.brinodex.common.utils;

import android.text.Spanned;
import android.view.View;

import androidx.core.text.HtmlCompat;

/**
 * 版本兼容工具类
 */
public final class CompatUtil {

    public static void setBackground(View view, int drawableResId) {
        view.setBackgroundResource(drawableResId);
    }

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
