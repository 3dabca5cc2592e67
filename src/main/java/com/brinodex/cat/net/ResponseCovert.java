package com.brinodex.cat.net;

import androidx.annotation.NonNull;

import com.brinodex.common.net.AppNetworkManager;
import com.brinodex.common.utils.GsonUtils;

import i.s.a;

import j.b0;
import j.e_2;
import j.v;
import j.w;
import j.z;

import org.json.JSONObject;

public final class ResponseCovert<T> {
    public final ResponeWarpper<T> executeRequest(@NonNull w request, @NonNull Class<T> aClass) {
        e_2 call = null;
        ResponeWarpper<T> responeWarpper = new ResponeWarpper();
        try {
            call = AppNetworkManager.okHttpClient().a(request);
            try {
                z okHttpResponse = ((v) call).b();
                if (okHttpResponse.c != 200) {
                    responeWarpper.setSuccess(false);
                    responeWarpper.setErrorMessage("网络错误");
                } else {
                    b0 okHttpResponseBody = okHttpResponse.g_4;
                    if (okHttpResponseBody != null) {
                        byte[] readBytes = okHttpResponseBody.b();
                        if (readBytes != null) {
                            String body = new String(readBytes, a.a);
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.optInt("err", -1) == 0) {
                                responeWarpper.setSuccess(true);
                                JSONObject optJSONObject = jsonObject.optJSONObject("data");
                                if (optJSONObject != null) {
                                    String dataString = optJSONObject.toString();
                                    responeWarpper.setData(GsonUtils.fromJson(dataString, aClass));
                                }
                            } else {
                                responeWarpper.setSuccess(false);
                                responeWarpper.setErrorMessage(jsonObject.optString("err_msg", "网络错误"));
                            }
                        }
                    }
                }
                return responeWarpper;
            } catch (Exception e) {
                try {
                    responeWarpper.setSuccess(false);
                    responeWarpper.setErrorMessage("网络错误");
                } finally {
                    return responeWarpper;
                }
            }
        } catch (Exception e2) {
            responeWarpper.setSuccess(false);
            responeWarpper.setErrorMessage("网络错误");
            return responeWarpper;
        } catch (Throwable throwable) {
            // Errors are swallowed and the wrapper is returned unchanged
            return responeWarpper;
        }
    }

}
