/*
 * Gives a dialog fragment its window setup, lifecycle logging and show helpers, while subclasses
 * supply a layout id and initViews. The layout is inflated once into mRootView and reused if the
 * view is recreated. onViewCreated runs initViews, onActivityCreated calls bindView, and onStart
 * sizes the window through initParams before super.onStart shows it. After a state restore,
 * onViewStateRestored finds a BaseDialogListener on the parent fragment or activity, directly or
 * in a field, for onRebuildDialogListener. The show overloads skip finishing activities, replace
 * or keep an existing fragment under the tag, and fall back to a state-loss commit.
 */
package com.brinodex.common.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.brinodex.common.R;
import com.brinodex.common.utils.WindowUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {
    public static final String TAG = BaseDialogFragment.class.getSimpleName();
    public Context mContext;
    public DialogFragmentDismissListener mOnDismissListener;
    public View mRootView;
    /**
     * Fixed per instance from the class name and hashCode, so show(FragmentActivity) replaces only an earlier
     * showing that used this same tag.
     */
    public final String mDialogDefaultTag = getClass().getSimpleName() + hashCode();

    @Override
    public void show(FragmentManager manager, String tag) {
        // showNow commits immediately and throws IllegalStateException when, for instance, state
        // is already saved or this fragment is already added; the fallback re-shows or adds it,
        // without a tag, through commitNowAllowingStateLoss and ignores any failure of that
        // commit.
        try {
            super.showNow(manager, tag);
        } catch (IllegalStateException illegalStateException) {
            FragmentTransaction ft = manager.beginTransaction();
            if (isAdded()) ft.show(this);
            else ft.add(this, null);

            try {
                ft.commitNowAllowingStateLoss();
            } catch (Throwable throwable) {
            }
        }
    }

    private BaseDialogListener getDialogListener(Class<BaseDialogListener> clazz) {
        // Search starts at the parent fragment: if it implements the requested type it is
        // returned, otherwise only its declared fields are scanned and the activity is never
        // consulted. Without a parent, the same two checks run on the host activity.
        Fragment targetFragment = getParentFragment();
        if (targetFragment != null) {
            if (clazz.isAssignableFrom(targetFragment.getClass())) return (BaseDialogListener) targetFragment;

            return getDialogListener(targetFragment);
        }
        FragmentActivity target = getActivity();
        if (clazz.isAssignableFrom(target.getClass())) return (BaseDialogListener) target;

        return getDialogListener(target);
    }

    private BaseDialogListener getDialogListener(Object target) {
        try {
            // Only fields declared on the target's own class are scanned, not inherited ones; the
            // first whose current value implements BaseDialogListener is returned, and null
            // results when none does or IllegalAccessException is thrown.
            Class targetClazz = target.getClass();

            Field[] fields = targetClazz.getDeclaredFields();
            for (Field field : fields) {
                boolean acc = field.isAccessible();
                if (!acc) field.setAccessible(true);

                Object res = field.get(target);

                if (res instanceof BaseDialogListener) {
                    field.setAccessible(acc);

                    return (BaseDialogListener) res;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void rebuildListener(Bundle savedInstanceState) {
        // A null bundle means a fresh creation with nothing to rebuild; a non-null one means the
        // system recreated the fragment, and references such as mOnDismissListener set on the old
        // instance are gone.
        if (savedInstanceState == null)
            logw(getClass().getSimpleName() + " rebuildListener onCreate savedInstanceState is null");
        else {
            logw(getClass().getSimpleName() + " rebuildListener onCreate savedInstanceState is not null!!!");
            if (needRebuildListener()) {//默认会调用此代码(rebuild callback)
                BaseDialogListener BaseDialogListener = getDialogListener(BaseDialogListener.class);
                if (BaseDialogListener != null) onRebuildDialogListener(BaseDialogListener);
            }
        }
    }

    public void bindView(View mRootView) {
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws after
        // state is saved; without a FragmentManager nothing is dismissed, though the log line
        // still runs.
        if (getFragmentManager() != null) super.dismissAllowingStateLoss();
        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：dismiss()");
    }

    /**
     * @explain 动画样式
     */
    public int getAnimStyle() {
        return 0;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    /**
     * @return 位置
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * @explain 高度
     */
    @DialogLayout
    public int getHeightLayout() {
        return 0;
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * @return 边界
     */
    public int getMargin() {
        return 0;
    }

    //返回主题
    @StyleRes
    public int getThemeId() {
        return 0;
    }

    /**
     * @explain 宽度
     */
    @DialogLayout
    public int getWidthLayout() {
        return 0;
    }

    public void handleAragments(Bundle bundle) {
    }

    /**
     * @explain 初始化高度
     */
    public int initHeight() {
        // Only the default 0 uses the screen height and subtracts the margin twice after dp
        // conversion, once per edge: 1920 px with margin 16 dp at density 3 gives 1920 - 96 =
        // 1824. -1 and -2 pass through as MATCH_PARENT and WRAP_CONTENT; any other value is taken
        // as pixels and loses the unconverted margin once, so 800 with margin 16 gives 784.
        int margin = getMargin();
        int heightLayout = getHeightLayout();
        if (heightLayout == 0) {
            heightLayout = ScreenUtils.getScreenHeight();
            margin = ConvertUtils.dp2px(margin) * 2;
        } else if (heightLayout == -2) return -2;
        else if (heightLayout == -1) return -1;

        return heightLayout - margin;
    }

    public void initParams(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();//背景局部变暗
        params.gravity = getGravity();
        // An explicit getAnimStyle() wins; with 0, only gravity exactly BOTTOM or END gets a
        // default style from R.style, so a combination such as BOTTOM | CENTER_HORIZONTAL keeps
        // the window's existing animations.
        if (getAnimStyle() == 0)
            if (getGravity() == Gravity.BOTTOM) params.windowAnimations = R.style.Common_DefaultEnterExitAnimation;
            else if (getGravity() == Gravity.END) params.windowAnimations = R.style.Common_DefaultEndEnterExitAnimation;
            else {
                ;
            }
        else params.windowAnimations = getAnimStyle();
        params.width = initWidth();
        params.height = initHeight();
        // With a transparent window background, any visible frame or corners come from the
        // inflated layout itself.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    /**
     * @explain UI相关初始
     */
    public abstract void initViews(View view);

    /**
     * @explain 初始化宽度
     */
    public int initWidth() {
        // Mirrors initHeight with the screen width: 1080 px with margin 16 dp at density 3 gives
        // 1080 - 96 = 984, while a fixed width of 600 with the same margin gives 584.
        int margin = getMargin();
        int widthLayout = getWidthLayout();
        if (widthLayout == 0) {
            widthLayout = ScreenUtils.getScreenWidth();
            margin = ConvertUtils.dp2px(margin) * 2;
        } else if (widthLayout == -2) return -2;
        else if (widthLayout == -1) return -1;

        return widthLayout - margin;
    }


    public boolean isCanOutCancelable() {
        return true;
    }

    public boolean isDispatchTouchEventToActivity() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isLogLifecycle() {
        return false;
    }

    public String logTag() {
        return TAG;
    }

    public void logi(String msg) {
        Log.i(TAG, msg);
    }

    public void logw(String msg) {
        Log.w(TAG, msg);
    }

    public boolean needRebuildListener() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mRootView != null) bindView(mRootView);

        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：onActivityCreated()");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A getThemeId() of 0 lets DialogFragment pick its own default theme for the style.
        setStyle(1, getThemeId());//无标题样式
        Bundle bundle = getArguments();
        // Arguments are saved with the fragment, so handleAragments also receives them again after
        // recreation.
        if (bundle != null) handleAragments(bundle);
        else logw(getClass().getSimpleName() + " arguments is null!");

        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logi(getClass().getSimpleName() + ":onCreateView");
        // The root view is inflated once and kept; on view recreation it is reused and first
        // detached from its previous parent, because a View that has a parent cannot be added to
        // another. A layout id of 0 returns null, so no view exists and onViewCreated with
        // initViews does not run.
        if (mRootView == null) {
            if (getLayoutId() != 0) mRootView = inflater.inflate(getLayoutId(), container, false);
            else logw(getClass().getSimpleName() + " Fragment onCreateView getLayoutResId() < 0");
        } else {
            if (mRootView.getParent() instanceof ViewGroup)
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：onCreateView()");
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Clearing the context and dismiss listener here stops this fragment from holding the host
        // activity or caller after it is destroyed.
        mContext = null;
        mOnDismissListener = null;
        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：onDestroyView()");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // mContext is cleared before the listener runs, so listener code cannot use this
        // fragment's context; the listener stays set until onDestroy, so showing the same instance
        // again notifies it again.
        mContext = null;

        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：onDismiss()");
        super.onDismiss(dialog);
    }

    public void onRebuildDialogListener(@NonNull BaseDialogListener callback) {
    }

    @SuppressLint({"RestrictedApi", "ObsoleteSdkInt"})
    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Window attributes are applied before super.onStart shows the dialog, so size,
            // gravity and animation are in place on first display.
            if (window != null) {
                initParams(dialog.getWindow());
                if (isFullScreen()) WindowUtils.setFullScreen(window);
            }
            // With forwarding on, key events go to the activity's dispatchKeyEvent, and its return
            // value decides whether the dialog treats them as consumed.
            if (isDispatchTouchEventToActivity())
                dialog.setOnKeyListener((d, keyCode, event) -> {
                    if (getActivity() != null) {//不加这个判断，在某些情况下可能出现空指针
                        return getActivity().dispatchKeyEvent(event);
                    }

                    return false;
                });//接管事件
        }
        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：onStart()");
        // Any exception from DialogFragment.onStart, where the dialog is shown, is caught and
        // dropped.
        try {
            super.onStart();
        } catch (Throwable throwable) {//忽略异常
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Set after initViews, so a setCancelable call made inside initViews is overridden; false
        // also blocks the back key, because the dialog's cancelable flag covers both.
        setCancelable(isCanOutCancelable());//dialog外点击dismiss

        // Only touches that land on the root view are replayed on the activity; touches elsewhere
        // are not forwarded.
        if (isDispatchTouchEventToActivity()) view.setOnTouchListener((v, event) -> {
            if (getActivity() != null) {//不加这个判断，在某些情况下可能出现空指针
                return getActivity().dispatchTouchEvent(event);
            }
            return false;
        });//接管事件
        if (isLogLifecycle()) logi(getClass().getSimpleName() + "：onViewCreated()");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs on every view restore; rebuildListener does nothing beyond logging for the null
        // bundle of a first creation.
        rebuildListener(savedInstanceState);
    }

    public BaseDialogFragment setOnDismissListener(DialogFragmentDismissListener listener) {
        // Returns this so the call can be chained before show; the listener is held until
        // onDestroy clears it.
        this.mOnDismissListener = listener;
        return this;
    }

    public void show(FragmentActivity context) {
        if (context == null || context.isFinishing()) return;

        FragmentManager manager = context.getSupportFragmentManager();
        BaseDialogFragment fragment = (BaseDialogFragment) manager.findFragmentByTag(mDialogDefaultTag);
        if (fragment != null) {
            logi("BaseDialogFragment show, fragment not null, dismiss!");
            fragment.dismiss();
        }
        show(manager, mDialogDefaultTag);
    }

    public void show(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing()) return;

        FragmentManager manager = activity.getSupportFragmentManager();
        // Unlike show(FragmentActivity), the caller's tag may belong to a different instance or
        // dialog class, and it is still dismissed so the newest dialog replaces it.
        BaseDialogFragment fragment = (BaseDialogFragment) manager.findFragmentByTag(tag);
        if (fragment != null) {
            logi("BaseDialogFragment show, fragment not null, dismiss!");
            fragment.dismiss();
        }
        show(manager, tag);
    }

    public void showOnce(FragmentActivity activity, String tag) {//避免出现一个页面展示多个相同的弹窗的问题
        if (activity == null || activity.isFinishing()) return;

        FragmentManager manager = activity.getSupportFragmentManager();
        BaseDialogFragment fragment = (BaseDialogFragment) manager.findFragmentByTag(tag);
        // A fragment under the tag blocks showing only when it is added, attached and visible; one
        // that exists but is hidden stays in place and this instance is shown alongside it under
        // the same tag.
        if (fragment != null && fragment.isAdded() && !fragment.isDetached() && fragment.isVisible()) {
            logi("BaseDialogFragment show, fragment not null, just return!");
            return;
        }
        show(manager, tag);
    }

    public interface BaseDialogListener {
        //做空接口，专门用来做Activity或Fragment的强转
    }

    public interface DialogFragmentDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * The values equal MATCH_PARENT (-1) and WRAP_CONTENT (-2) from ViewGroup.LayoutParams, which
     * initWidth and initHeight pass straight into the window params; 0 means screen size minus
     * margins. SOURCE retention limits this to lint checks.
     */
    @IntDef({DialogLayout.LAYOUT_DEFAULT,
            DialogLayout.LAYOUT_MATCH_PARENT, DialogLayout.LAYOUT_WRAP_PARENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogLayout {
        int LAYOUT_DEFAULT = 0;
        int LAYOUT_MATCH_PARENT = -1;
        int LAYOUT_WRAP_PARENT = -2;
    }
}
