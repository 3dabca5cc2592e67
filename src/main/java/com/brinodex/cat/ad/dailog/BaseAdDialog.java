/*
 * Shows an ad view inside a fixed-size dialog fragment and dismisses it when a matching close
 * event arrives on the event bus. The static create call picks the concrete dialog for an ad type
 * and stores source, type and id in its arguments. initViews reads them back into the fields and
 * subscribes to WebActivity.EVENT_AD_CLOSE. showAd then shows the dialog on the foreground
 * activity and adds the ad view to the subclass's container.
 */
package com.brinodex.cat.ad.dailog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.brinodex.cat.ad.AdTypeValue;
import com.brinodex.cat.ad.CloseAdEvent;
import com.brinodex.cat.web.WebActivity;
import com.brinodex.common.activitylifecycle.ForegroundCallbacks;
import com.brinodex.common.base.BaseDialogFragment;
import com.brinodex.common.rx.rxbus.RxBus;
import com.brinodex.common.rx.rxbus.RxBusReceiver;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseAdDialog extends BaseDialogFragment {
    /**
     * Argument keys shared by the bundle written in buildArgment and the reads in initViews;
     * changing one side breaks the other.
     */
    public static final String AD_SOURCE = "adSource";
    public static final String AD_TYPE = "adType";
    public static final String AD_ID = "adId";
    public static final Companion Companion = new Companion(null);

    /**
     * Null until initViews copies them from the arguments; the close-event filter compares against
     * these.
     */
    public String adSource;
    public Integer adType;
    public String adId;

    /**
     * Delegates to Companion.create, so it returns null for any ad type other than the feed and
     * screen types.
     */
    public static BaseAdDialog create(@NonNull String adSource, int adType, @NonNull String adId) {
        return Companion.create(adSource, adType, adId);
    }

    public abstract ViewGroup getAdContainer();

    @Override
    public int getWidthLayout() {
        return SizeUtils.dp2px(300);
    }

    @Override
    public int getHeightLayout() {
        return SizeUtils.dp2px(300);
    }

    @Override
    public void initViews(View contentView) {
        // With no arguments all three fields stay null and every close event is ignored.
        Bundle arguments = getArguments();
        if (arguments != null) {
            adSource = arguments.getString(AD_SOURCE);
            // Bundle.getInt yields 0 when the key is absent, so adType is never null once
            // arguments exist.
            adType = arguments.getInt(AD_TYPE);
            adId = arguments.getString(AD_ID);
        }
        // Dismiss only when the close event targets this exact ad
        RxBus.getDefault().receive(this, WebActivity.EVENT_AD_CLOSE, new RxBusReceiver<CloseAdEvent>() {
            @Override
            public void receive(CloseAdEvent closeAdEvent) {
                if (adSource == null || !adSource.equals(closeAdEvent.getAdSource())) {
                    return;
                }
                if (adId == null || !adId.equals(closeAdEvent.getAdId())) {
                    return;
                }
                if (adType == null || !adType.equals(closeAdEvent.getAdType())) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Does nothing when the view is null or the foreground activity is not a FragmentActivity;
     * otherwise the dialog is shown before the ad view is added to the container that
     * getAdContainer returns.
     */
    public final void showAd(View adView) {
        if (adView == null) {
            return;
        }
        Activity activity = ForegroundCallbacks.get().currentActivity();
        if (!(activity instanceof FragmentActivity)) {
            activity = null;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (fragmentActivity == null) {
            return;
        }
        show(fragmentActivity);
        getAdContainer().addView(adView);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BaseAdDialog create(@NonNull String adSource, int adType, @NonNull String adId) {
            BaseAdDialog adDialog = null;
            // Only feed and screen ads have a dialog
            switch (adType) {
                case AdTypeValue.AD_NATIVE_FEED:
                    adDialog = new FeedAdDialog();
                    break;
                case AdTypeValue.AD_NATIVIE_SCREEN:
                    adDialog = new ScreenAdDialog();
                    break;
                default:
                    break;
            }
            // Arguments are attached only to a created dialog; an unsupported type returns null
            // with nothing built.
            if (adDialog != null) {
                adDialog.setArguments(buildArgment(adSource, adType, adId));
            }
            return adDialog;
        }

        @NonNull
        private Bundle buildArgment(@NonNull String adSource, int adType, @NonNull String adId) {
            Bundle bundle = new Bundle();
            bundle.putString(AD_SOURCE, adSource);
            bundle.putInt(AD_TYPE, adType);
            bundle.putString(AD_ID, adId);
            return bundle;
        }
    }
}
