// Stand-in for the ad SDK loader: every load answers on the main looper with placeholder ads,
// or with onError before TTAdSdk.init or for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    /**
     * The placeholder is ready at once, so the timeout never fires.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (!failed(slot, listener)) {
            Placeholder.MAIN.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
        }
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (!failed(slot, listener)) {
            Placeholder.MAIN.post(() -> {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            });
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (!failed(slot, listener)) {
            Placeholder.MAIN.post(() -> {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            });
        }
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        if (failed(slot, listener)) return;
        Placeholder.MAIN.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Builds adCount placeholder ads on the spot, at least one even when adCount is 0,
            // without any network request, unlike the real SDK, which loads its ads from its ad
            // server.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /**
     * Posts onError and returns true when the SDK is not initialised or the code id is empty.
     */
    private static boolean failed(AdSlot slot, final ErrorListener listener) {
        final int code = TTAdSdk.config == null ? 1 : TextUtils.isEmpty(slot.codeId) ? 2 : 0;
        if (code == 0) return false;
        Placeholder.MAIN.post(() -> listener.onError(code, code == 1 ? "SDK not initialised" : "empty code id"));
        return true;
    }
}
