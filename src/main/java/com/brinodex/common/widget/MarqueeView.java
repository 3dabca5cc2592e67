/*
 * A ViewFlipper that shows one text line at a time and flips every 3 seconds. The constructor sets
 * the interval and two 500 ms slides: the incoming line rises from one full height below into
 * place, and the outgoing line moves up by its own height. startWithList rebuilds the children
 * from a list of styled strings. It starts flipping only when there is more than one line.
 */
package com.brinodex.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 单行滚动公告：一次显示一行，每隔几秒向上翻到下一行
 */
public class MarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own size, so fromY 1 starts one height below and toY
        // -1 ends one height above. X stays at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 用 list 替换已有内容，从第一行开始翻动
     */
    public void startWithList(List<SpannableStringBuilder> list) {
        // Flipping stops first because startFlipping runs again only for two or more lines.
        // Without this, a new list of one line or none would leave the old timer running.
        stopFlipping();
        removeAllViews();
        for (SpannableStringBuilder text : list) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Each line fills the flipper. Single-line mode with an end ellipsis cuts long text to
            // one row.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (list.size() > 1) startFlipping();
    }
}
