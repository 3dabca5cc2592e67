// Stand-in for the ad SDK full-screen video: plays the placeholder in a dialog for a fixed length.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    /**
     * Placeholder ads download nothing.
     */
    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        Placeholder.playVideo(activity, listener, null);
    }
}
