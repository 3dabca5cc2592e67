// Stand-in for the device-id (OAID) SDK: the id is the device's ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdk {
    private static final int SUCCESS = 0;
    private static final int DEVICE_NOSUPPORT = 1008612;

    /**
     * Calls listener.OnSupport at once and returns SUCCESS, or returns DEVICE_NOSUPPORT when the
     * device has no id.
     */
    public int InitSdk(Context context, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) return DEVICE_NOSUPPORT;
        listener.OnSupport(true, new IdSupplier(id));
        return SUCCESS;
    }
}
