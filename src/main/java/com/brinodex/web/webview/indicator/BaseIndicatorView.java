/*
 * Abstract FrameLayout for a page-load indicator. Subclasses supply the four steps and decide what
 * show and hide do to visibility.
 */
package com.brinodex.web.webview.indicator;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 网页加载进度指示器：开始加载时 reset/show，加载中 setProgress，完成时 hide
 */
public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public abstract void reset();

    public abstract void show();

    public abstract void setProgress(int newProgress);

    public abstract void hide();
}
