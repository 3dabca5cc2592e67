/*
 * Tracks a daily sign-in streak in the default SPUtils store, keeping the last sign date as a day
 * string and a count that saveSignCount raises and getSignCount clears once a day has been missed.
 */
package com.brinodex.cat.withdraw;

import com.blankj.utilcode.util.SPUtils;
import com.brinodex.common.utils.DateUtils;

public final class SignRecord {

    private static final String TYPE_SIGN_RECORD = "sign_date";
    private static final String TYPE_SIGN_COUNT = "signCount";

    public static final SignRecord INSTANCE = new SignRecord();

    private final boolean yesterdayisSigned() {
        // Yesterday is now minus 24 hours in milliseconds, formatted to the same day string used
        // when saving.
        String yesterday = DateUtils.formatDateToNoHourString(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        String lastSignDate = SPUtils.getInstance().getString(TYPE_SIGN_RECORD, "");
        return yesterday.equals(lastSignDate);
    }

    public final int getSignCount() {
        // The non-short-circuit | runs both store reads; the streak survives while the last sign
        // date is today or yesterday.
        boolean signed = yesterdayisSigned() |todayisSigned() ;
        if (signed) {
            //昨天或者今天签到过
            return SPUtils.getInstance().getInt(TYPE_SIGN_COUNT, 0);
        } else {
            //断签归0
            SPUtils.getInstance().put(TYPE_SIGN_COUNT, 0);
        }
        return 0;
    }

    public final void resetCount(){
        SPUtils.getInstance().put(TYPE_SIGN_COUNT, 0);
        SPUtils.getInstance().put(TYPE_SIGN_RECORD, "");
    }

    public final void saveSignCount() {
        //保存签到时间
        String date = DateUtils.formatDateToNoHourString(System.currentTimeMillis());
        SPUtils.getInstance().put(TYPE_SIGN_RECORD, date);

        //保存签到
        int saveCount = SPUtils.getInstance().getInt(TYPE_SIGN_COUNT, 0) + 1;

        // The count wraps after eight: a stored 8 becomes 9 here and is saved as 0.
        if (saveCount >= 9) {
            saveCount = 0;
        }
        SPUtils.getInstance().put(TYPE_SIGN_COUNT, saveCount);
    }

    public final boolean todayisSigned() {

        String date = DateUtils.formatDateToNoHourString(System.currentTimeMillis());
        String lastSignDate = SPUtils.getInstance().getString(TYPE_SIGN_RECORD, "");

        return date.equals(lastSignDate);
    }

}
