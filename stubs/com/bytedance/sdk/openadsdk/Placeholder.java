// Stand-in helper for the ad SDK: the placeholder ad view, its dialog and the shared video flow.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class Placeholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Length of the placeholder "video".
     */
    static final long VIDEO_MS = 15000;

    /**
     * A solid block with the word "AD"; a tap runs tap.
     */
    static TextView view(Context context, View.OnClickListener tap) {
        TextView v = new TextView(context);
        int pad = (int) (48 * context.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setText("AD");
        v.setTextSize(32);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF3F51B5);
        v.setGravity(Gravity.CENTER);
        v.setOnClickListener(tap);
        return v;
    }

    /**
     * Posts attached each time v is attached to a window (so listeners set after the hand-over
     * still hear it); runs detached when it leaves.
     */
    static void onAttach(View v, final Runnable attached, final Runnable detached) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                MAIN.post(attached);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                detached.run();
            }
        });
    }

    static Dialog dialog(Activity activity, View v, DialogInterface.OnDismissListener dismiss) {
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        Dialog d = new Dialog(activity);
        d.setContentView(v);
        d.setOnDismissListener(dismiss);
        d.show();
        return d;
    }

    /**
     * Shows the placeholder as a video: complete (with the reward when rewardSlot is set) after
     * VIDEO_MS; closing the dialog first counts as skipped.
     */
    static void playVideo(Activity activity, final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener l,
                          final AdSlot rewardSlot) {
        final boolean[] complete = {false};
        final Runnable end = () -> {
            complete[0] = true;
            l.onVideoComplete();
            if (rewardSlot != null) {
                ((TTRewardVideoAd.RewardAdInteractionListener) l)
                        .onRewardVerify(true, rewardSlot.rewardAmount, rewardSlot.rewardName);
            }
        };
        dialog(activity, view(activity, v -> l.onAdVideoBarClick()), d -> {
            MAIN.removeCallbacks(end);
            if (!complete[0]) l.onSkippedVideo();
            l.onAdClose();
        });
        l.onAdShow();
        MAIN.postDelayed(end, VIDEO_MS);
    }
}
