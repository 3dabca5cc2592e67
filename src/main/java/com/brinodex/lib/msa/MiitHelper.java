/*
 * Asks the MSA SDK for device identifiers and reports the outcome to an AppIdsUpdater.
 * getDeviceIds starts the SDK through MdidSdkHelper.InitSdk on Android P and later, or through a
 * new MdidSdk below P, and registers this object as the SDK's listener. The int status it gets
 * back is checked against four error codes, each forwarded to onError. The identifiers arrive
 * later in OnSupport, which passes a non-empty OAID to onOAIdsAvalid.
 */
package com.brinodex.lib.msa;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * miit 获取OAID, VAID, AAID
 * <p>
 * OAID 设备标识符
 * VAID 开发者标识符
 * AAID 应用程序标识符
 */
public class MiitHelper implements IIdentifierListener {
    public AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * Android P及以上手机使用反射调用，否则直接调用Msa的jar包
     *
     * @param cxt
     */
    public void getDeviceIds(Context cxt) {

        long timer = System.currentTimeMillis();
        int errCode;
        // Both branches return an int status and send identifiers back through OnSupport on this
        // object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            errCode = CallFromReflect(cxt);
        else {
            errCode = DirectCall(cxt);
        }
        long cost = System.currentTimeMillis() - timer;
        String msg;
        // Each listed code reaches onError with that same code and a tab-joined message; for
        // example, 1008613 gives the no-OAID text, a tab, then the config-load text. Any other
        // status sends nothing from here.
        switch (errCode) {
            case 1008612:
                msg = "获取不到OAID" + "	" + "不支持的设备";
                _listener.onError(1008612, msg);
                break;
            case 1008613:
                msg = "获取不到OAID" + "	" + "加载配置文件出错";
                _listener.onError(1008613, msg);
                break;
            case 1008611:
                msg = "获取不到OAID" + "	" + "不支持的设备厂商";
                _listener.onError(1008611, msg);
                break;

            // 获取OAID失败返回1008615
            case 1008615:
                // CallFromReflect also returns this code when InitSdk throws, so an exception
                // while starting the SDK surfaces here.
                if (null != _listener) {
                    msg = "获取不到OAID";
                    _listener.onError(1008615, msg);
                }
                break;
            default:
                break;
        }
        LogUtils.d(MiitHelper.class.getSimpleName(), "return value: " + errCode);
    }


    /**
     * 反射调用
     *
     * @param cxt
     * @return
     */
    private int CallFromReflect(Context cxt) {
        //reflect
        try {
            // The flag true is passed to InitSdk as is; any Exception is printed and turned into
            // 1008615.
            return MdidSdkHelper.InitSdk(cxt, true, this);
        } catch (Exception e) {
            e.printStackTrace();
            return 1008615;
        } finally {
        }
    }


    /**
     * 直接Msa的jar包直接操作，未加反射
     *
     * @param cxt
     */
    private int DirectCall(Context cxt) {

        // Nothing is caught here, so an exception from MdidSdk propagates out of getDeviceIds
        // instead of becoming 1008615.
        return new MdidSdk().InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier returns with no callback at all for this attempt.
        if (_supplier == null) {
            return;
        }
        // 获取oaid
        String oaid = _supplier.getOAID();

        // 获取vaid
        String vaid = _supplier.getVAID();
        // 获取aaid
        String aaid = _supplier.getAAID();

        StringBuilder sb = new StringBuilder();
        sb.append("support: ").append(isSupport ? "true" : "false").append("\n"); //是否支持
        sb.append("OAID: ").append(oaid).append("\n"); //获取设备标识符OAID（String）
        sb.append("VAID: ").append(vaid).append("\n"); //获取开发者匿名标识符VAID（String）
        sb.append("AAID: ").append(aaid).append("\n"); //获取应用匿名标识符 AAID（String）

        String idstext = sb.toString();
        LogUtils.e(MiitHelper.class.getSimpleName(), "idstext=>" + idstext.toString());

        // Only a non-empty OAID counts as success; VAID and AAID are only logged, and a null or
        // empty OAID reports 1008612 with an empty message.
        if (null != _listener) {
            if (!StringUtils.isEmpty(oaid)) {
                _listener.onOAIdsAvalid(oaid);
            } else {
                _listener.onError(1008612, "");
            }
        }
    }


    /**
     * Gets the OAID from OnSupport, and error codes from either getDeviceIds or OnSupport.
     */
    public interface AppIdsUpdater {
        void onOAIdsAvalid(String oaid);

        void onError(final int errCode, String msg);
    }
}
