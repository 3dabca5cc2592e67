// Stand-in for the ad SDK express ad (feed or interstitial): render hands over the placeholder;
// an interstitial whose view leaves the window reports its dismissal.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = Placeholder.view(context, v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        });
        Placeholder.onAttach(view, () -> {
            if (listener != null) listener.onAdShow(view, 0);
        }, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /**
     * Answers on the main looper, so a listener set right after this call hears it.
     */
    public void render() {
        Placeholder.MAIN.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Placeholder ads download nothing.
     */
    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }
}
