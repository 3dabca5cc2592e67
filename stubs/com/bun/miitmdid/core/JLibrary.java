// Stand-in for the device-id (OAID) SDK loader: there is no native part to load.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    public static void InitEntry(Context context) {
    }
}
