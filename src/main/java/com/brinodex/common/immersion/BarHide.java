/*
 * Lists options to hide the status bar, navigation bar, or both, or to show them.
 */
package com.brinodex.common.immersion;

/**
 * BarHide
 * 隐藏状态栏导航栏类型
 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR,
}
