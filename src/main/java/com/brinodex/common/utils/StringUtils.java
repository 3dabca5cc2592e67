/*
 * Whitespace checks for any CharSequence, null included.
 */
package com.brinodex.common.utils;

/**
 * 字符串工具类
 */
public final class StringUtils {

    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) return true;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }
}
