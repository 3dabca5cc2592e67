// Stand-in for the ad SDK splash ad: the placeholder with a skip button and a countdown that
// starts once the view is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class TTSplashAd {
    static final long COUNTDOWN_MS = 3000;
    private final FrameLayout view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.addView(Placeholder.view(context, v -> listener.onAdClicked(view, 0)));
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            Placeholder.MAIN.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Placeholder.onAttach(view, () -> {
            Placeholder.MAIN.postDelayed(timeOver, COUNTDOWN_MS);
            listener.onAdShow(view, 0);
        }, () -> Placeholder.MAIN.removeCallbacks(timeOver));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Placeholder ads download nothing.
     */
    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
    }
}
