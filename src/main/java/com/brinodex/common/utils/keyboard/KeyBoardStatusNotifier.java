/*
 * Reports the soft keyboard showing or hiding by watching layout passes of the content view's
 * first child and comparing the visible window height with the root view height. The constructor
 * hooks the listener later on the main thread through SchedulerUtils, so mChildOfContent is null
 * until that runs. Each layout pass that changes the visible height calls the listener, and
 * foreToMeasure forces such a call.
 */
package com.brinodex.common.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brinodex.common.utils.SchedulerUtils;
import com.brinodex.common.utils.WindowUtils;

/*
 * 在activity的基础之上增加键盘状态监听通知
 */
public class KeyBoardStatusNotifier {
	public KeyBoardStatusListener keyBoardStatusListener;
	public View mChildOfContent;
	/**
	 * Visible height at the last report; it starts at 0, so the first layout pass with any visible
	 * height reports.
	 */
	public int usableHeightPrevious;
	public FrameLayout.LayoutParams frameLayoutParams;

	public KeyBoardStatusNotifier(final Activity activity, KeyBoardStatusListener keyBoardStatusListener) {
		this.keyBoardStatusListener = keyBoardStatusListener;
		SchedulerUtils.runInMain(new Runnable() {
			@Override
			public void run() {
				FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
				mChildOfContent = content.getChildAt(0);
				mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								possiblyResizeChildOfContent(activity);
							}
						});
				frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
			}
		});
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top) ;
	}

	private void possiblyResizeChildOfContent(Activity activity) {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			boolean isKeyBoardOn = false;
			// Example: root height 2000, visible 1100 and navigation bar 100 give a difference of
			// 800, which is above 2000/4 = 500, so the keyboard counts as shown with height 800.
			int heightDifference = mChildOfContent.getRootView().getHeight() - usableHeightNow;
			int navbarHeight = WindowUtils.getNavigationBarHeight(activity);
			heightDifference = heightDifference - navbarHeight;
			int statusBarHeight = WindowUtils.getStatusBarHeight(activity);
			Log.w("keyboard", "keyBoardShow:   navi->   " + mChildOfContent.getRootView().getHeight() + "  "
					+ usableHeightNow + "    " + statusBarHeight + "  " + navbarHeight);
			// A gap equal to the status bar height alone means no keyboard, so the height reported
			// is 0.
			heightDifference = heightDifference == statusBarHeight ? 0 : heightDifference;
			if (heightDifference > (mChildOfContent.getRootView().getHeight() / 4)) {
				isKeyBoardOn = true;
			} else {
				isKeyBoardOn = false;
			}
			Log.w("keyboard", " " + usableHeightNow + "  " + heightDifference + " " + mChildOfContent.getRootView().getHeight());
			keyBoardStatusListener.onSizeChanged(isKeyBoardOn, heightDifference);
			usableHeightPrevious = usableHeightNow;
		}
	}

	/**
	 * 强制重新测量键盘状态
	 */
	public void foreToMeasure(Activity activity) {
		if (mChildOfContent != null) {
			// Zeroing the stored height makes the comparison differ, so the listener is called
			// even when the layout has not changed.
			usableHeightPrevious = 0;
			possiblyResizeChildOfContent(activity);
		}
	}
}
