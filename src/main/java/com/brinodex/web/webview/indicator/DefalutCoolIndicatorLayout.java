/*
 * Draws the indicator as a horizontal ProgressBar, 3 dp tall, inside the frame. The frame starts
 * GONE. show and hide only toggle its visibility, while reset and setProgress move the bar.
 */
package com.brinodex.web.webview.indicator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 默认指示器：WebView 顶部一条细进度线，加载时显示，加载完成后隐藏
 */
public class DefalutCoolIndicatorLayout extends BaseIndicatorView {
    public final ProgressBar progressBar;

    public DefalutCoolIndicatorLayout(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0 to 100 progress that WebChromeClient reports, so
        // setProgress(50) fills half the bar.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(3)));
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        progressBar.setProgress(0);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int newProgress) {
        // Values pass straight through, and ProgressBar clamps anything outside 0 to max.
        progressBar.setProgress(newProgress);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
