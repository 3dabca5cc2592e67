/*
 * Holds process-wide app state in static fields: ad config, user info, uid, name, url and two bx
 * values. The getters and setters are instance methods, but they read and write those same
 * statics, so every instance sees the same values and a write from anywhere replaces them for all
 * readers.
 */
package com.brinodex.cat.config;

import com.brinodex.cat.ad.config.AdConfigResponse;
import com.brinodex.cat.user.UserInfo;

public final class AppConfig {
    public static AdConfigResponse adConfig;
    public static UserInfo.DataBean userInfo;
    /**
     * The string fields start empty rather than null, so readers get a non-null value before any
     * setter runs; adConfig and userInfo start null.
     */
    public static String uid = "";
    public static String name = "";



    public static String url = "";
    public static String bx_uid = "";
    public static String bx_task_id = "";

    public final void setBx_task_id(String bx_task_id) {
        AppConfig.bx_task_id = bx_task_id;
    }

    public final void setBx_uid(String bx_uid) {
        AppConfig.bx_uid = bx_uid;
    }

    public final void setName(String name) {
        AppConfig.name = name;
    }

    public final void setUid(String uid) {
        AppConfig.uid = uid;
    }

    public final void setUrl(String url) {
        AppConfig.url = url;
    }

    /**
     * Shared handle used by callers such as CatJsCommonMethod; any other instance still reaches
     * the same statics.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    public final AdConfigResponse getAdConfig() {
        return adConfig;
    }

    public final UserInfo.DataBean getUserInfo() {
        return userInfo;
    }

    public final String getBx_task_id() {
        return bx_task_id;
    }

    public final String getBx_uid() {
        return bx_uid;
    }

    public final String getName() {
        return name;
    }

    public final String getUid() {
        return uid;
    }

    public final String getUrl() {
        return url;
    }

    public final void setAdConfig(AdConfigResponse response) {
        adConfig = response;
    }

    public final void setUserInfo(UserInfo.DataBean dataBean) {
        userInfo = dataBean;
    }
}
