/*
 * Feed-ad variant of the base dialog: it spans the full screen width at the bottom with no
 * dimming, keeps the base 300dp height and returns true for both the outside-cancel and
 * touch-dispatch flags.
 */
package com.brinodex.cat.ad.dailog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.brinodex.cat.R;

public final class FeedAdDialog extends BaseAdDialog {

    @Override
    public ViewGroup getAdContainer() {
        // Looks up the container in the fragment's view, so it only works once that view exists.
        FrameLayout frameLayout = getView().findViewById(R.id.ad_contain);
        return frameLayout;
    }


    @Override
    public boolean isCanOutCancelable() {
        return true;
    }

    @Override
    public boolean isDispatchTouchEventToActivity() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ad_layout;
    }

    @Override
    public int getWidthLayout() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public float getDimAmount() {
        return 0f;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
