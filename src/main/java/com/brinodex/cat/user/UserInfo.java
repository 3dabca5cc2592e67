package com.brinodex.cat.user;

import androidx.annotation.Keep;

/**
 * 用户信息；DataBean 由 Gson 从接口的 data 读出
 */
@Keep
public class UserInfo {

    @Keep
    public static class DataBean {
        /**
         * 当前金币，10000 金币 = 1 元
         */
        public int cur_coin;
        /**
         * 猫咪最高等级
         */
        public int lv;
    }
}
