/*
 * Pairs permission arrays for runtime requests with string resource ids that describe them; a
 * group array can be passed straight to the group form of permission.
 */
package com.brinodex.common.permissions;

import android.Manifest;

import com.brinodex.common.R;

/**
 * Permission groups and the string resource describing each group in the deny dialog.
 */
public final class PermissionConstants {

    /**
     * These are resource ids, not text, so resolve them through a Context before display.
     */
    public static final int STORAGE_DESC = R.string.permission_storage_desc;
    public static final int LOCATION_DESC = R.string.permission_location_desc;
    public static final int PHONE_STATE_DESC = R.string.permission_phone_desc;
    public static final int CAMERA_DESC = R.string.permission_camera_desc;
    public static final int MICROPHONE_DESC = R.string.permission_microphone_desc;

    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        /**
         * PHONE holds two permissions, so requesting this group asks for both.
         */
        public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
        public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    }
}
