package com.brinodex.cat.config;

import androidx.annotation.Keep;

/**
 * 渠道配置；url 为游戏页地址，其 ref 参数即渠道名
 */
@Keep
public class ChannelConfig {
    public String url;
}
