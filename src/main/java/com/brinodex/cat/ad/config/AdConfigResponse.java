/*
 * Plain data holder for ad configuration. It has seven nested beans that share the same six
 * fields, plus a few top-level counters, a flag and two string fields. Nothing here validates or
 * derives values. Every field is public and is mirrored by a getter and setter, so reading through
 * either gives the same value. Fields that are never assigned keep Java defaults: null for beans
 * and strings, 0 for ints and false for the boolean.
 */
package com.brinodex.cat.ad.config;

import androidx.annotation.Keep;

@Keep
public class AdConfigResponse {

    /**
     * Each bean field stays null until something sets it, so callers must check it before reading
     * aid, adId or percent through it.
     */
    public CashoutBean cashout;
    public CashinBean cashin;
    public CashBottomBean cashBottom;
    public OpenBean open;
    public FullScreenBean fullScreen;
    public InspireVideoBean inspireVideo;
    public PopBottomBean popBottom;
    /**
     * Stays 0 when not set. No bounds are applied, so a negative number is stored as given.
     */
    public int popwinShowTimes;
    /**
     * The only boolean at the top level, defaulting to false. Its getter uses the is prefix:
     * isRepeat_adlist.
     */
    public boolean repeat_adlist;
    /**
     * A plain int with no range check, 0 when not set.
     */
    public int repeat_content;
    /**
     * Held as one string; this class does not parse or check its content.
     */
    public String custom_config;
    /**
     * Like custom_config, this is a single string that is stored and returned without any
     * processing.
     */
    public String games_config;

    /**
     * Returns the object held in the public field, not a copy, so changes made through it are seen
     * by every reader of this response.
     */
    public CashoutBean getCashout() {
        return cashout;
    }

    /**
     * Replaces the bean reference; passing null clears it.
     */
    public void setCashout(CashoutBean cashoutBean) {
        this.cashout = cashoutBean;
    }

    public CashinBean getCashin() {
        return cashin;
    }

    public void setCashin(CashinBean cashinBean) {
        this.cashin = cashinBean;
    }

    public CashBottomBean getCashBottom() {
        return cashBottom;
    }

    public void setCashBottom(CashBottomBean cashBottomBean) {
        this.cashBottom = cashBottomBean;
    }

    public OpenBean getOpen() {
        return open;
    }

    public void setOpen(OpenBean openBean) {
        this.open = openBean;
    }

    public FullScreenBean getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(FullScreenBean fullScreenBean) {
        this.fullScreen = fullScreenBean;
    }

    public InspireVideoBean getInspireVideo() {
        return inspireVideo;
    }

    public void setInspireVideo(InspireVideoBean inspireVideoBean) {
        this.inspireVideo = inspireVideoBean;
    }

    public PopBottomBean getPopBottom() {
        return popBottom;
    }

    public void setPopBottom(PopBottomBean popBottomBean) {
        this.popBottom = popBottomBean;
    }

    public int getPopwinShowTimes() {
        return popwinShowTimes;
    }

    /**
     * Stores the value exactly as given. For example, setPopwinShowTimes(-2) followed by
     * getPopwinShowTimes() returns -2.
     */
    public void setPopwinShowTimes(int popwinShowTimes) {
        this.popwinShowTimes = popwinShowTimes;
    }

    public boolean isRepeat_adlist() {
        return repeat_adlist;
    }

    public void setRepeat_adlist(boolean repeat_adlist) {
        this.repeat_adlist = repeat_adlist;
    }

    public int getRepeat_content() {
        return repeat_content;
    }

    public void setRepeat_content(int repeat_content) {
        this.repeat_content = repeat_content;
    }

    public String getCustom_config() {
        return custom_config;
    }

    public void setCustom_config(String custom_config) {
        this.custom_config = custom_config;
    }

    public String getGames_config() {
        return games_config;
    }

    public void setGames_config(String games_config) {
        this.games_config = games_config;
    }

    /**
     * Has the same six fields as every other nested bean here. The beans share no common base
     * type, so code that handles several of them must treat each class on its own.
     */
    public static class CashoutBean {
        /**
         * aid and adId are separate strings; setting one leaves the other unchanged.
         */
        public String aid;
        public String script;
        public String adId;
        public String type;
        public String src;
        /**
         * A plain int with no clamping, 0 when unset. Values outside 0 to 100 are stored
         * unchanged.
         */
        public int percent;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getPercent() {
            return percent;
        }

        /**
         * For example, setPercent(150) followed by getPercent() returns 150, because nothing
         * limits the range.
         */
        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    /**
     * Field for field the same as CashoutBean, but an instance of one type cannot be assigned to a
     * field declared as the other.
     */
    public static class CashinBean {
        public String aid;
        public String script;
        public String adId;
        public String type;
        public String src;
        public int percent;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    /**
     * Same six fields again, all null or 0 until a setter or a direct assignment fills them.
     */
    public static class CashBottomBean {
        public String aid;
        public String script;
        public String adId;
        public String type;
        public String src;
        public int percent;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    /**
     * Backs the open field, holding the same strings and the same int as the other beans.
     */
    public static class OpenBean {
        public String aid;
        public String script;
        public String adId;
        public String type;
        public String src;
        public int percent;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    /**
     * Backs the fullScreen field with the same layout as the other beans.
     */
    public static class FullScreenBean {
        public String aid;
        public String script;
        public String adId;
        public String type;
        public String src;
        public int percent;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    /**
     * Backs the inspireVideo field. Its percent, like every other field here, carries no range
     * check.
     */
    public static class InspireVideoBean {
        public String aid;
        public String script;
        public String adId;
        public String type;
        public String src;
        public int percent;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    /**
     * Backs the popBottom field. It is separate from the top-level popwinShowTimes counter, which
     * lives on the outer class.
     */
    public static class PopBottomBean {
        public String aid;
        public String script;
        public String adId;
        public String type;
        public String src;
        public int percent;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }
}
