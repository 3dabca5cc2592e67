/*
 * Runs an OkHttp request synchronously and converts the JSON reply into a ResponeWarpper. The
 * reply needs an integer err field equal to 0 for success. In that case its data object is parsed
 * with Gson into the caller's class, while any other err value fails with the server's err_msg.
 * Transport failures, non-200 codes and parse errors all return a failed wrapper with the fixed
 * fallback message instead of throwing.
 */
package com.brinodex.cat.net;

import androidx.annotation.NonNull;

import com.brinodex.common.net.AppNetworkManager;
import com.brinodex.common.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class ResponseCovert<T> {
    /**
     * Blocks the calling thread on call.execute, so it must not run on Android's main thread.
     */
    public final ResponeWarpper<T> executeRequest(@NonNull Request request, @NonNull Class<T> aClass) {
        Call call = null;
        ResponeWarpper<T> responeWarpper = new ResponeWarpper<>();
        try {
            call = AppNetworkManager.okHttpClient().newCall(request);
            try {
                Response okHttpResponse = call.execute();
                // Any code other than exactly 200, including other 2xx codes, counts as failure;
                // the response is closed here because its body is never read.
                if (okHttpResponse.code() != 200) {
                    okHttpResponse.close();
                    responeWarpper.setSuccess(false);
                    responeWarpper.setErrorMessage("网络错误");
                } else {
                    ResponseBody okHttpResponseBody = okHttpResponse.body();
                    if (okHttpResponseBody != null) {
                        byte[] readBytes = okHttpResponseBody.bytes();
                        if (readBytes != null) {
                            String body = new String(readBytes, StandardCharsets.UTF_8);
                            JSONObject jsonObject = new JSONObject(body);
                            // A missing err field defaults to -1, so a reply without it is a
                            // failure.
                            if (jsonObject.optInt("err", -1) == 0) {
                                responeWarpper.setSuccess(true);
                                // Success with a missing or non-object data field leaves data
                                // null, e.g. {"err":0,"data":[]}.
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
        } catch (Exception e) {
            responeWarpper.setSuccess(false);
            responeWarpper.setErrorMessage("网络错误");
            return responeWarpper;
        } catch (Throwable throwable) {
            // Errors are swallowed and the wrapper is returned unchanged
            return responeWarpper;
        }
    }

}
