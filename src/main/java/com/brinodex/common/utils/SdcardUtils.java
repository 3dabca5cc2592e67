/*
 * Compares the external storage state with MEDIA_MOUNTED. Read-only media report a different state
 * and give false.
 */
package com.brinodex.common.utils;

import android.os.Environment;

/**
 * SD卡状态
 */
public final class SdcardUtils {

    /**
     * 外部存储是否已挂载（可读写）
     */
    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
