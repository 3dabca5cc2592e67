// Stand-in for the ad SDK reward video: like the full-screen video, plus the slot's reward on
// completion.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener extends TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /**
     * Placeholder ads download nothing.
     */
    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void showRewardVideoAd(Activity activity) {
        Placeholder.playVideo(activity, listener, slot);
    }
}
