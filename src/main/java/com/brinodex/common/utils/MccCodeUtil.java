/*
 * Finds the device's country as a lowercase two-letter code, trying the SIM first and then the
 * current network. On CDMA phones the network step reads the home-operator property instead.
 * getDeviceCountryCode falls back further to the first configured locale and finally "us".
 * getDeviceISO2CountryCode returns "" when neither telephony source gives two letters.
 * getLocalSystemCountryISO3 instead returns the three-letter code of the system locale.
 */
package com.brinodex.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.os.ConfigurationCompat;

import com.android.internal.telephony.MccTable;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * MCC -> CountryCode 转换器
 */
public class MccCodeUtil {
    public static String getDeviceCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            final String simIso2 = tm.getSimCountryIso();
            // Only a value of exactly two characters counts; anything else falls through to the
            // network step and then the locale.
            if (simIso2 != null && simIso2.length() == 2) {
                return simIso2.toLowerCase();
            }
            else {
                // On CDMA phones the network ISO is replaced by a value derived from the home
                // operator's MCC; a null from getCDMACountryIso fails the length test below.
                String networkIso2 = (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) ? getCDMACountryIso()
                        : tm.getNetworkCountryIso();
                if (networkIso2 != null && networkIso2.length() == 2) {
                    return networkIso2.toLowerCase();
                }
            }
        }

        int sdkVersion = Build.VERSION.SDK_INT;
        Configuration conf = context.getResources().getConfiguration();
        // From Android N the first entry of the locale list is used; older versions read the
        // single Configuration.locale field.
        String iso2 = ((sdkVersion >= Build.VERSION_CODES.N)? conf.getLocales().get(0) : conf.locale).getCountry();
        if (iso2 != null && iso2.length() == 2) {
            return iso2.toLowerCase();
        }
        else {
            return "us";
        }
    }

    public static String getDeviceISO2CountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            final String simIso2 = tm.getSimCountryIso();
            if (simIso2 != null && simIso2.length() == 2) {
                return simIso2.toLowerCase();
            }
            else {
                String networkIso2 = (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) ? getCDMACountryIso()
                        : tm.getNetworkCountryIso();
                if (networkIso2 != null && networkIso2.length() == 2) {
                    return networkIso2.toLowerCase();
                }
            }
        }
        return "";
    }

    @SuppressLint("PrivateApi")
    public static String getCDMACountryIso() {
        try {
            // SystemProperties is reached by reflection; its static get(String) returns the
            // property text.
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", new Class[] { String.class });
            String code = (String)method.invoke(SystemProperties, "ro.cdma.home.operator.numeric");
            // The first three digits of the numeric operator are the MCC, which MccTable maps to a
            // country code. Any failure, including a missing or short property, is caught and
            // becomes null.
            int mcc = Integer.parseInt(code.substring(0, 3));
            return MccTable.countryCodeForMcc(mcc);
        }
        catch (Throwable e) {
            return null;
        }
    }

    public static String getLocalSystemCountryISO3(){
        String nationCode = "";
        Locale _country_ = Locale.getDefault();
        // Prefers the first locale of the system-wide configuration and falls back to
        // Locale.getDefault() when that list is empty.
        Locale targetLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).size() > 0 ? ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0):_country_;
        try {
        	nationCode = targetLocale.getISO3Country();
        	LogUtils.i("nationCode: " + nationCode);
        } catch (MissingResourceException e1) {
        	e1.printStackTrace();
        }
        return nationCode;
    }
}
