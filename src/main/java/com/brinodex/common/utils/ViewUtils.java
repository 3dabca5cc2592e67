package com.brinodex.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * view工具类
 */
public class ViewUtils {
    public static Method sComputeFitSystemWindowsMethod=null;
    static{
        // 通过反射获取 View.computeFitSystemWindows，找不到时只记录日志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                sComputeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                if (!sComputeFitSystemWindowsMethod.isAccessible()) {
                    sComputeFitSystemWindowsMethod.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
            }
        }
    }



    /**
     * 在 View 树已经完成布局时调用回调函数，{@link ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()} 只会调用一次
     *
     * @param view     监听树中的 View
     * @param listener 全局 View 布局监听器回调。注意，此回调函数是在 view 已经布局完成后才调用，因此，这里的 listener 函数无需自己检查
     *                 View 的布局是否已完成。同时，由于此回调函数只监听一次，因此在函数内无须再次移除监听
     */
    public static void addOnGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view == null || listener == null) {
            return;
        }
        final ViewTreeObserver.OnGlobalLayoutListener delegate = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != listener) {
                    listener.onGlobalLayout();
                }
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(delegate);
    }

    /**
     * 设置view可见性
     * @param view view
     * @param visibility 可见性
     * @return 传入的view
     */
    public static  <V extends View> V setVisibility(V view, int visibility) {
        if (view == null) {
            return null;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /**
     * 计算控件是否适应全屏
     *
     * @param v             计算的控件
     * @param fitSystemRect 全屏适应矩形
     * @param newInsetRect  插入矩形
     * @see View#fitSystemWindows(Rect)
     */
    public static void computeFitSystemWindows(View v, Rect fitSystemRect, Rect newInsetRect) {
        if (null != sComputeFitSystemWindowsMethod) {
            try {
                sComputeFitSystemWindowsMethod.invoke(v, fitSystemRect, newInsetRect);
            } catch (Exception e) {
                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
            }
        }
    }

    /**
     * 根据id查找view
     * @param root 根元素
     * @param id   控件id
     * @param <V> view元素
     * @return 找到的view，root为null时返回null
     */
    public static <V extends View> V findViewById( View root, int id) {
        if (root == null) {
            return null;
        }
        return root.findViewById(id);
    }

    /**
     * 查找activity的view
     * @param activity activity
     * @param id       控件id
     * @param <T>   view元素
     * @return 找到的view
     */
    public static <T extends View> T findViewById( Activity activity, int id){
        return activity.findViewById(id);
    }

    /**
     * textview获取文字
     * @param view textview
     * @return 文字，view为null时返回空字符串
     */
    public static String getText( TextView view) {
        if (view == null) {
            return "";
        }
        return view.getText().toString();
    }

    /**
     * 判断控件是否是rtl
     * @param view 待判断的view
     * @return 是否为rtl布局
     */
    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 判断控件是否可见
     * @param view 控件
     * @return 是否可见
     */
    public static boolean isVisible(View view){
        if(view==null){
            return false;
        }
        return view.getVisibility()== View.VISIBLE;
    }

    /**
     * 使控件自适应实现全屏
     * @param view 控件
     */
    public static void makeOptionalFitsSystemWindows(View view) {
        try {
            Method method = view.getClass().getMethod("makeOptionalFitsSystemWindows");
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            method.invoke(view);
        } catch (NoSuchMethodException e) {
            Log.d("ViewUtils", "Could not find method makeOptionalFitsSystemWindows. Oh well...");
        } catch (InvocationTargetException e) {
            Log.d("ViewUtils", "Could not invoke makeOptionalFitsSystemWindows", e);
        } catch (IllegalAccessException e) {
            Log.d("ViewUtils", "Could not invoke makeOptionalFitsSystemWindows", e);
        }
    }

    /**
     * 设置控件background
     * @param view 控件
     * @param drawableResId 背景id
     */
    public static void setBackground( View view, int drawableResId) {
        if(view==null){
            return;
        }
        CompatUtil.setBackground(view, drawableResId);
    }

    /**
     * 设置控件是否可用
     * @param v  view
     * @param enable 可用状态
     */
    public static void setEnable( View v, boolean enable) {
        if(v==null){
            return;
        }
        v.setEnabled(enable);
    }

    /**
     * 设置控件隐藏
     * @param view  控件
     * @param <V>  泛型
     * @return 传入的view
     */
    public static <V extends View> V setGone( V view) {
        return setVisible(view, false, true);
    }

    /**
     * 设置html
     * @param textView textview
     * @param stringId id
     */
    public static void setHtml( TextView textView, int stringId) {
        if(textView==null){
            return;
        }

        textView.setText(CompatUtil.fromHtml(ResUtils.getStr(stringId)));
    }

    /**
     * 设置html文本
     * @param textView textview
     * @param html html文本
     */
    public static void setHtml( TextView textView,String html) {
        if(textView==null){
            return;
        }

        textView.setText(CompatUtil.fromHtml(html));
    }

    /**
     * 设置控件Imageview
     * @param imageView  imageview
     * @param drawableId 图片id
     */
    public static void setImage( ImageView imageView, int drawableId) {
        if(imageView==null){
            return;
        }
        imageView.setImageResource(drawableId);

    }

    /**
     * 设置控件隐藏
     * @param view view
     * @param <V> 泛型
     * @return 传入的view
     */
    public static <V extends View> V setInVisible( V view) {
        return setVisible(view, false, false);
    }

    /**
     * 设置textview文本
     * @param tv textview
     * @param value 文本
     */
    public static void setText( TextView tv,  double value) {
        if(tv==null){
            return;
        }

        tv.setText(String.valueOf(value));
    }

    /**
     * 设置textview文本
     * @param tv tesxtview
     * @param resId 要显示的数字
     */
    public static void setText( TextView tv, int resId) {
        if(tv==null){
            return;
        }
        tv.setText(String.valueOf(resId));
    }

    public static void setText( TextView tv,  CharSequence sequence) {
        if(tv==null){
            return;
        }
        tv.setText(sequence);
    }

    /**
     * 设置textview文本
     * @param tv tesxtview
     * @param text 文本
     */
    public static void setText( TextView tv,  String text) {
        if(tv==null){
            return;
        }
        tv.setText(text);
    }

    /**
     * 设置控件是否可见
     * @param view  控件
     * @param visible 是否可见
     * @param useGone 隐藏时是否使用GONE
     * @param <V> view泛型
     * @return 传入的view
     */
    public static <V extends View> V setVisible( V view, boolean visible, boolean useGone) {
        if (view == null) {
            return view;
        }
        view.setVisibility(visible ? View.VISIBLE :
                (useGone ? View.GONE : View.INVISIBLE));
        return view;
    }

    /**
     * 设置控件可见
     * @param view 控件
     * @param visible 是否可见
     * @param <V> view泛型
     * @return 传入的view
     */
    public static <V extends View> V setVisibleOrGone( V view, boolean visible) {
        return setVisible(view, visible, true);
    }

    /**
     * 显示控件
     * @param view 控件
     * @param <V> 泛型
     * @return 传入的view
     */
    public static <V extends View> V setVisible( V view) {
        return setVisible(view, true, true);
    }
}
