/*
 * Holds a log tag, three stat key names and four hooks that QsbkPermissionRequest.request calls
 * with each grant or deny result. The hooks take either varargs or a list. Each one returns at
 * once on null or empty input and does nothing further with the permissions it is given.
 */
package com.brinodex.common.permissions;

import java.util.List;

public final class PermissionStat {

    public static final String TAG = "qsbk.permission";

    public static final String KEY_PERMISSION_AUTH = "permission_auth";
    public static final String KEY_PERMISSION_GRANTED = "permission_granted";
    public static final String KEY_PERMISSION_DENIED = "permission_denied";

    /**
     * The varargs and List overloads check null and empty input in the same way.
     */
    public static void statPermissionGranted(String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
    }

    public static void statPermissionGranted(List<String> permissions) {
        if (permissions == null || permissions.size() <= 0) {
            return;
        }
    }

    public static void statPermissionDenied(String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
    }

    public static void statPermissionDenied(List<String> permissions) {
        if (permissions == null || permissions.size() <= 0) {
            return;
        }
    }

}
