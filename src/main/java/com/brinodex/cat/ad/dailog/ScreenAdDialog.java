/*
 * Screen-ad variant of the base dialog: 300dp wide by 360dp tall, laid out from
 * dialog_screen_ad_layout, with a close icon that dismisses it and outside cancel turned off.
 */
package com.brinodex.cat.ad.dailog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.brinodex.cat.R;

public final class ScreenAdDialog extends BaseAdDialog {

    @Override
    public ViewGroup getAdContainer() {
        FrameLayout frameLayout = getView().findViewById(R.id.ad_contain);
        return frameLayout;
    }

    @Override
    public int getHeightLayout() {
        return SizeUtils.dp2px(360);
    }

    @Override
    public void initViews(View contentView) {
        // Calling super first keeps the argument reads and close-event subscription from the base
        // class.
        super.initViews(contentView);
        getView().findViewById(R.id.iv_close_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_screen_ad_layout;
    }

    @Override
    public boolean isCanOutCancelable() {
        return false;
    }
}
