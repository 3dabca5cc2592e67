/*
 * Adapts the ad SDK behind TTAdSdk to the app's IShowAd interface. initSDk configures the SDK and
 * creates the shared TTAdNative; each loader then builds an AdSlot, asks that TTAdNative for a
 * splash, feed, interstitial, reward or full-screen video ad, and relays the SDK's show, click,
 * skip, close, complete and error events to an optional AdCallback. initSDk must run first,
 * because every loader returns silently while mTTAdNative is null. Express ads from the feed and
 * interstitial loaders are kept until destroy() releases them, and every loaded ad shares one
 * download listener that only logs. The public video methods play as soon as they can, while
 * perLoadAd loads the same slots with autoPlay off and no callback.
 */
package com.brinodex.cat.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.brinodex.cat.ad.AdCallback;
import com.brinodex.cat.ad.IShowAd;
import com.brinodex.cat.ad.config.AdIdConfig;
import com.brinodex.cat.config.Constants;
import com.brinodex.common.activitylifecycle.ForegroundCallbacks;
import com.brinodex.common.utils.GlobalContext;
import com.brinodex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲广告模块
 */
public final class CsjAd extends IShowAd {
    /**
     * Prefix for every log line written by this class; the tab keeps the manager name apart from
     * the platform label in log output.
     */
    public static final String TAG = "AdManager\t穿山甲广告：";
    /**
     * Passed only to loadSplashAd as its load timeout; when it lapses the SDK calls onTimeout,
     * which is forwarded to callback.onTimeout.
     */
    public static final int AD_TIME_OUT = 3000;

    /**
     * This holds every express ad loaded by the feed and interstitial paths, so destroy() can
     * release them. It grows by one per successful load and destroy() empties it.
     */
    public List<TTNativeExpressAd> mTTNativeExpressAds = new ArrayList<>();
    /**
     * Null until initSDk runs; every loader checks it and returns without touching the callback,
     * so a load requested before init produces no event at all.
     */
    public TTAdNative mTTAdNative;
    /**
     * One listener instance is attached to every ad this class loads, whether splash, express,
     * reward or full-screen. Each method only logs the download state and nothing is forwarded to
     * an AdCallback, so callers never learn of download progress, failure or install.
     */
    public final TTAppDownloadListener tTAppDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            LogUtils.d(TAG, "onIdle");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, @NonNull String fileName, @NonNull String appName) {
            LogUtils.d(TAG, "onDownloadActive");
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, @NonNull String fileName, @NonNull String appName) {
            LogUtils.d(TAG, "onDownloadPaused");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, @NonNull String fileName, @NonNull String appName) {
            LogUtils.d(TAG, "onDownloadFailed");
        }

        @Override
        public void onInstalled(@NonNull String fileName, @NonNull String appName) {
            LogUtils.d(TAG, "onInstalled");
        }

        @Override
        public void onDownloadFinished(long totalBytes, @NonNull String fileName, @NonNull String appName) {
            LogUtils.d(TAG, "onDownloadFinished");
        }
    };

    public CsjAd(@NonNull String adSource) {
        super(adSource);
    }

    @Override
    public void initSDk(@NonNull Context context) {
        // The config must be in place before createAdNative below, since mTTAdNative is created
        // from the SDK manager that this init sets up.
        TTAdSdk.init(
                context,
                new TTAdConfig.Builder()        //必填项，App 的 id，在穿山甲平台创建 App 后自动生成。
                        .appId(AdIdConfig.CSJ.getAppId()).useTextureView(false)
                        .appName(Constants.APP_NAME).titleBarTheme(1)
                        .allowShowNotify(true)        //是否允许 SDK 展示通知栏提示。
                        .allowShowPageWhenScreenLock(false)        //是否允许 SDK 在锁屏时展示激励视频广告的 Activity。
                        .debug(GlobalContext.isDebugMode())        //调试模式下打开，可以通过日志排查问题。
                        .directDownloadNetworkType(4, 5, 3)        //允许直接下载的网络状态集合。
                        .supportMultiProcess(false)//可选项，是否支持多进程，true 支持。
                        .build());

        // The context given here is the one every later load request runs through; calling initSDk
        // again replaces the instance, and later loads use the new one.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void showAwardVideoAd(@NonNull Context context, @NonNull String adId, @Nullable AdCallback callback) {
        // Public entry always plays as soon as the video is cached; perLoadAd reaches the same
        // private method with autoPlay false.
        showAwardVideoAd(context, adId, callback, true);
    }

    @Override
    public void showFullScreenVideoAd(@NonNull Context context, @NonNull String adId, @Nullable AdCallback callback) {
        // Same pattern as the reward path: autoPlay true means the ad is shown as soon as it
        // loads, if an activity is in the foreground.
        showFullScreenVideoAd(context, adId, callback, true);
    }

    @Override
    public void getSplashAdView(@NonNull Context context, @NonNull String adId, float width, float height, @Nullable final AdCallback callback) {
        // The width and height arguments are not used for splash; the slot always asks for a fixed
        // 1080 by 1920 image.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(adId)
                //期望的图片尺寸
                .setImageAcceptedSize(1080, 1920)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .build();
        // Checked after the slot is built, so an uninitialised SDK costs only the builder work and
        // the callback never fires.
        if (mTTAdNative == null) return;
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, @NonNull String message) {
                // The code and message from the SDK are passed through unchanged, unlike the
                // express loaders, which rewrite render failures to -1.
                LogUtils.d(TAG, "广告加载失败了：" + message);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            @MainThread
            public void onTimeout() {
                if (callback != null) {
                    callback.onTimeout();
                }
            }

            @Override
            @MainThread
            public void onSplashAdLoad(@NonNull TTSplashAd ad) {
                LogUtils.d(TAG, "开屏广告请求成功");
                // The view is handed to the callback right away, before the interaction listener
                // is attached, so the caller can add it to its layout while show and click events
                // are still being wired up.
                View splashView = ad.getSplashView();
                if (callback != null) {
                    callback.addAdView(splashView);
                }
                ad.setDownloadListener(tTAppDownloadListener);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(@NonNull View view, int type) {
                        LogUtils.d(TAG, "onAdClicked 开屏广告点击");
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow(@NonNull View view, int type) {
                        LogUtils.d(TAG, "onAdShow 开屏广告展示");
                        if (callback != null) {
                            callback.onShowAd();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.d(TAG, "onAdSkip 开屏广告跳过");
                        if (callback != null) {
                            callback.onSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The countdown ending is reported as onComplete, so a caller sees the
                        // splash end either through onSkip or onComplete, depending on whether the
                        // user skipped.
                        LogUtils.d(TAG, "onAdTimeOver 开屏广告倒计时结束");
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }
        }, AD_TIME_OUT);

    }

    @Override
    public void getFeedAdView(@NonNull Context context, @NonNull String adUnitId, float maxWidth, float maxHeight, @Nullable final AdCallback callback) {
        // setAdCount(1) asks for a single ad, and only ads.get(0) is used below; maxWidth and
        // maxHeight bound the rendered express view.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(adUnitId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(maxWidth, maxHeight)
                .build();
        if (mTTAdNative == null) return;
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            @MainThread
            public void onError(int code, @Nullable String message) {
                if (callback != null) {
                    // A null SDK message becomes an empty string, so the callback always gets a
                    // non-null message.
                    callback.onError(code, message == null ? "" : message);
                }

            }

            @Override
            @MainThread
            public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> ads) {
                // A successful load with no ads is turned into an error with code -1, so the
                // caller gets exactly one outcome per request.
                if (ads == null || ads.size() == 0) {
                    if (callback != null) {
                        callback.onError(-1, "没有广告返回");
                    }
                    return;
                }
                TTNativeExpressAd mTTNativeExpressAd = ads.get(0);
                // Stored before rendering, so the ad is released by destroy() even if rendering
                // later fails.
                mTTNativeExpressAds.add(mTTNativeExpressAd);
                mTTNativeExpressAd.render();
                mTTNativeExpressAd.setDownloadListener(tTAppDownloadListener);
                mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(@NonNull View view, int type) {
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow(@NonNull View view, int type) {
                        if (callback != null) {
                            callback.onShowAd();
                        }
                    }

                    @Override
                    public void onRenderFail(@NonNull View view, @Nullable String msg, int code) {
                        if (callback != null) {
                            // The SDK's own code and message are replaced by -1 and a fixed text,
                            // so callers cannot tell render failures apart.
                            callback.onError(-1, "广告渲染失败");
                        }
                    }

                    @Override
                    public void onRenderSuccess(@Nullable View view, float width, float height) {
                        // The view is passed on only when the SDK supplies one; a null view on
                        // success produces no callback event.
                        if (view != null && callback != null) {
                            callback.addAdView(view);
                        }
                    }
                });
            }
        });
    }

    /**
     * This loads one express interstitial ad and, once it renders, hands its view to the callback,
     * which shows it in the screen ad dialog.
     */
    @Override
    public void getScreenAdView(@NonNull final Context context, @NonNull String adUnitId, float maxWidth, float maxHeight, @Nullable final AdCallback callback) {
        // Built like the feed slot, but loaded through loadInteractionExpressAd, whose listener
        // type below also reports dismissal.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(maxWidth, maxHeight)
                .build();
        if (mTTAdNative == null) return;
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            @MainThread
            public void onError(int code, @Nullable String message) {
                if (callback != null) {
                    callback.onError(code, message == null ? "" : message);
                }

            }

            @Override
            @MainThread
            public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if (callback != null) {
                        callback.onError(-1, "没有广告返回");
                    }
                    return;
                }
                // Only the first ad is used; unlike the feed path it is rendered before being
                // stored, though both paths add it to the list before any render result arrives.
                final TTNativeExpressAd mTTNativeExpressAd = ads.get(0);
                mTTNativeExpressAd.render();
                mTTNativeExpressAds.add(mTTNativeExpressAd);
                mTTNativeExpressAd.setDownloadListener(tTAppDownloadListener);
                // This listener type adds onAdDismiss, which is how a closed interstitial reaches
                // callback.onClose; the feed listener has no close event.
                mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }

                    @Override
                    public void onAdClicked(@NonNull View view, int type) {
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow(@NonNull View view, int type) {
                        if (callback != null) {
                            callback.onShowAd();
                        }
                    }

                    @Override
                    public void onRenderFail(@NonNull View view, @Nullable String msg, int code) {
                        if (callback != null) {
                            callback.onError(-1, "广告渲染失败");
                        }
                    }

                    @Override
                    public void onRenderSuccess(@NonNull View view, float width, float height) {
                        // Unlike the feed path there is no null check on the view, because this
                        // listener declares it non-null.
                        if (callback != null) {
                            callback.addAdView(view);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void perLoadAd() {
        // Null context and null callback are accepted because the private loaders do not read the
        // context and check the callback before each use; with autoPlay false, nothing is shown
        // and no caller hears of the result.
        showFullScreenVideoAd(null, AdIdConfig.CSJ.getFullScreenVideoAdId(), null, false);
        showAwardVideoAd(null, AdIdConfig.CSJ.getAwardVideoAdId(), null, false);
    }

    @Override
    public void destroy() {
        // Only express ads are released here; splash, reward and full-screen ads are not tracked
        // by this class.
        for (TTNativeExpressAd ad : mTTNativeExpressAds) {
            ad.destroy();
        }
        // Clearing after destroying keeps a second destroy() call from releasing the same ads
        // twice.
        mTTNativeExpressAds.clear();
    }

    private void showAwardVideoAd(@Nullable Context context, @NonNull String adId, @Nullable final AdCallback callback, final boolean autoPlay) {
        // Asks for two ads; the fixed 500 by 500 express size and orientation apply regardless of
        // the caller's screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500, 500)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(1)//设置横竖屏
                .build();
        // holds the loaded ad until it is cached and can be shown
        final TTRewardVideoAd[] rewardVideoAdRef = new TTRewardVideoAd[1];
        // One-element array so the anonymous listener can set and read the loaded ad; a plain
        // local would have to be final and could not be assigned later.
        if (mTTAdNative == null) return;
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有更流畅的体验
            @MainThread
            @Override
            public void onRewardVideoCached() {
                LogUtils.d(TAG, "onRewardVideoCached");
                // Playback waits for the cached callback rather than the load callback, so the
                // video plays from local storage.
                if (autoPlay) {
                    Activity activity = ForegroundCallbacks.get().currentActivity();
                    // The guard covers a cache callback arriving while no activity is in the
                    // foreground or before the ad reference has been stored; in either case the ad
                    // is loaded but never shown.
                    if (activity != null && rewardVideoAdRef[0] != null) {
                        rewardVideoAdRef[0].showRewardVideoAd(activity);
                    }
                }
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验
            @MainThread
            @Override
            public void onRewardVideoAdLoad(@NonNull TTRewardVideoAd ad) {
                LogUtils.d(TAG, "onRewardVideoAdLoad");
                // The reference must be stored here for onRewardVideoCached to find it; the
                // interaction listener is attached before any show call.
                rewardVideoAdRef[0] = ad;
                rewardVideoAdRef[0].setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @MainThread
                    @Override
                    public void onAdShow() {
                        if (callback != null) {
                            callback.onShowAd();
                        }
                    }

                    @MainThread
                    @Override
                    public void onAdVideoBarClick() {
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @MainThread
                    @Override
                    public void onAdClose() {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }

                    @MainThread
                    @Override
                    public void onVideoComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @MainThread
                    @Override
                    public void onVideoError() {
                        if (callback != null) {
                            // The SDK gives no code here, so a fixed -1 and message are reported.
                            callback.onError(-1, "Video Error");
                        }
                    }

                    @MainThread
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, @NonNull String rewardName) {
                    }

                    @MainThread
                    @Override
                    public void onSkippedVideo() {
                        // A skipped reward video reports onSkip and not onComplete, so callers can
                        // tell a skip from a full view.
                        if (callback != null) {
                            callback.onSkip();
                        }
                    }
                });

                rewardVideoAdRef[0].setDownloadListener(tTAppDownloadListener);//设置下载监听
            }

            @MainThread
            @Override
            public void onError(int code, @NonNull String message) {
                LogUtils.d(TAG, "广告加载失败了：" + message);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Unlike the reward slot, no ad count or reward fields are set; size and orientation are the
     * same fixed values.
     */
    private void showFullScreenVideoAd(@Nullable Context context, @NonNull String adId, @Nullable final AdCallback callback, final boolean autoPlay) {
        //创建全屏视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)//设置横竖屏
                .build();

        if (mTTAdNative == null) return;
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @MainThread
            @Override
            public void onError(int code, @NonNull String message) {
                // Load errors pass the SDK code and message through unchanged to the callback.
                LogUtils.d(TAG, "广告加载失败了：" + message);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验
            @MainThread
            @Override
            public void onFullScreenVideoAdLoad(@NonNull TTFullScreenVideoAd ad) {
                LogUtils.d(TAG, "onFullScreenVideoAdLoad");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @MainThread
                    @Override
                    public void onAdShow() {
                        LogUtils.d(TAG, "FullVideoAd show");
                        if (callback != null) {
                            callback.onShowAd();
                        }
                    }

                    @MainThread
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d(TAG, "FullVideoAd bar click");
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @MainThread
                    @Override
                    public void onAdClose() {
                        LogUtils.d(TAG, "FullVideoAd close");
                        if (callback != null) {
                            callback.onClose();
                        }
                    }

                    @MainThread
                    @Override
                    public void onVideoComplete() {
                        LogUtils.d(TAG, "FullVideoAd complete");
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @MainThread
                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d(TAG, "FullVideoAd skipped");
                        if (callback != null) {
                            callback.onSkip();
                        }
                    }

                });
                // Full-screen video is shown as soon as its material loads, without waiting for
                // the cached callback, so playback may stream over the network.
                if (autoPlay) {
                    Activity activity = ForegroundCallbacks.get().currentActivity();
                    // With no foreground activity the loaded ad is dropped: no reference is kept,
                    // so it is never shown later.
                    if (activity != null) {
                        ad.showFullScreenVideoAd(activity);
                    }
                }
                // Attached after the show call, so it covers only download events raised after
                // this point.
                ad.setDownloadListener(tTAppDownloadListener);//设置下载监听
            }

            @MainThread
            @Override
            public void onFullScreenVideoCached() {
                // Only logged; the full-screen path does not depend on caching, unlike the reward
                // path, which plays from here.
                LogUtils.d(TAG, "onFullScreenVideoCached");
            }
        });
    }
}
