// Stand-in for the device-id (OAID) SDK helper: same as MdidSdk, logging the result when asked.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;

public final class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        int code = new MdidSdk().InitSdk(context, listener);
        if (isLogOn) Log.d("MdidSdk", "InitSdk: " + code);
        return code;
    }
}
