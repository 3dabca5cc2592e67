package com.brinodex.common.utils.keyboard;

/**
 * 键盘状态变化监听器
 */
public interface KeyBoardStatusListener {
	/**
	 * 当键盘显示，或者隐藏时，会回调这个方法
	 * @param isOn 是否显示键盘
	 * @param height 键盘高度
	 */
	void onSizeChanged(boolean isOn, int height);
}
