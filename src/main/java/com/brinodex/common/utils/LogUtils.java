/*
 * Wraps android.util.Log so that each level writes only when isLogOpen is true and the message is
 * not null. Tags take the form "salam.<subTag>", with "default" standing in for an empty sub-tag.
 * The two-argument v passes useBuilder true, so verbose messages get the thread name appended by
 * buildLogMsg; the other levels log the text unchanged. The switch starts from
 * GlobalContext.isLogDebug() and init replaces it.
 */
package com.brinodex.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类
 */
public final class LogUtils {
    /**
     * Read on every call, so changing it takes effect on the next log line.
     */
    public static boolean isLogOpen = GlobalContext.isLogDebug();
    /**
     * Prefix for every tag built by tagWrapper.
     */
    public static String tag = "salam";

	public static void init(Context context, boolean isLogOpen) {
        LogUtils.isLogOpen = isLogOpen;
	}

    public static void printStackTrace(Throwable e) {
    }

    public static void v(final String subTag, final Object msg) {
        if (isLogOpen) {
            // Only the verbose level passes true here, so only verbose output carries the thread
            // name.
            v(subTag, msg, true);
        }
    }

    /**
     * Passes an empty sub-tag, which tagWrapper turns into "salam.default".
     */
    public static void v(final Object msg){
        v("", msg);
    }

    public static void d(final String subTag, final Object msg) {
        if (isLogOpen) {
            d(subTag, msg, false);
        }
    }

    public static void d(final Object msg){
        d("", msg);
    }

    public static void i(final String subTag, final Object msg) {
        if (isLogOpen) {
            i(subTag, msg, false);
        }
    }

    public static void i(final Object msg){
        i("", msg);
    }


    public static void w(final String subTag, final Object msg) {
        if (isLogOpen) {
            w(subTag, msg, false);
        }
    }

    public static void w(final Object msg){
        w("", msg);
    }

    public static void e(final String subTag, final Object msg) {
        if (isLogOpen) {
            e(subTag, msg, false);
        }
    }

    public static void e(final Object msg){
        e("", msg);
    }


    public static void v(final String subTag, final Object msg, boolean useBuilder) {
        // A null msg is dropped before toString is called, so it logs nothing instead of throwing.
        if (msg == null) {
            return;
        }
        // Checked here as well, since callers can reach this overload directly without going
        // through the two-argument form.
        if (isLogOpen) {
            String tempMsg = msg.toString();
            if (useBuilder) {
                Log.v(tagWrapper(subTag), buildLogMsg(tempMsg));
            } else {
                Log.v(tagWrapper(subTag), tempMsg);
            }
        }

    }

    public static void d(final String subTag, final Object msg, boolean useBuilder) {
        if (msg == null) {
            return;
        }
        if (isLogOpen) {
            String tempMsg = msg.toString();
            if (useBuilder) {
                Log.d(tagWrapper(subTag), buildLogMsg(tempMsg));
            } else {
                Log.d(tagWrapper(subTag), tempMsg);
            }
        }

    }

    public static void i(final String subTag, final Object msg, boolean useBuilder) {
        if (msg == null) {
            return;
        }
        if (isLogOpen) {
            String tempMsg = msg.toString();
            if (useBuilder) {
                Log.i(tagWrapper(subTag), buildLogMsg(tempMsg));
            } else {
                Log.i(tagWrapper(subTag), tempMsg);
            }
        }

    }

    public static void w(final String subTag, final Object msg, boolean useBuilder) {
        if (msg == null) {
            return;
        }
        if (isLogOpen) {
            String tempMsg = msg.toString();
            if (useBuilder) {
                Log.w(tagWrapper(subTag), buildLogMsg(tempMsg));
            } else {
                Log.w(tagWrapper(subTag), tempMsg);
            }
        }

    }

    public static void e(final String subTag, final Object msg, boolean useBuilder) {
        if (msg == null) {
            return;
        }
        if (isLogOpen) {
            String tempMsg = msg.toString();
            if (useBuilder) {
                Log.e(tagWrapper(subTag), buildLogMsg(tempMsg));
            } else {
                Log.e(tagWrapper(subTag), tempMsg);
            }
        }

    }

    /**
     * An empty or null subTag becomes "default"; for example "net" gives "salam.net".
     */
    public static String tagWrapper(String subTag) {
        if (TextUtils.isEmpty(subTag)) {
            subTag = "default";
        }
        return tag + "." + subTag;
    }

    public static String getThreadName() {
        Thread thread = Thread.currentThread();
        return thread.getName();
    }

    public static String buildLogMsg(final String msg){
        return buildLogMsg("", msg);
    }

    /**
     * The output is an optional "[sourceTag]" prefix, the message, " [线程]" with the current thread
     * name, and a trailing newline; for example, "ok" on thread "main" becomes "ok [线程]main\n".
     */
    public static String buildLogMsg(final String sourceTag, final String msg) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(sourceTag)) {
            builder.append("[");
            builder.append(sourceTag);
            builder.append("]");
        }
        builder.append(msg);
        builder.append(" [线程]");
        builder.append(getThreadName());
        builder.append("\n");
        return builder.toString();
    }

    public static String getFormatCurrentDate() {
        // The current time in DEFAULT_DATE_FORMAT, via DateUtils.
        return DateUtils.formatDateToString(System.currentTimeMillis());
    }
}
