package com.brinodex.common.immersion;

/**
 * OnKeyboardListener
 */
public interface OnKeyboardListener {
    /**
     * 软键盘状态发生改变
     *
     * @param isShow         软键盘是否显示
     * @param keyboardHeight 软键盘高度
     */
    void onKeyboardChange(boolean isShow, int keyboardHeight);
}
