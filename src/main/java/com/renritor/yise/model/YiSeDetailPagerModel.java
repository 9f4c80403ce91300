/*
 * Sends two kinds of GET request for one item keyed by a_id, parses the JSON reply with fastjson
 * and turns its errno field into listener callbacks. putLikeOrDislike sends a_id and type and
 * reports only the outcome, while getVideoDetailInfo maps the data object onto VideoDetailInfo.
 * Both methods are static and keep no state. They return at once, and the listener runs later from
 * the Networking response callbacks.
 */
package com.renritor.yise.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.renritor.yise.Interface.OnGetVideoDetailInfoListener;
import com.renritor.yise.Interface.OnPutLikeOrDislikeListener;
import com.renritor.yise.data.video.VideoDetailInfo;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YiSeDetailPagerModel {

    private static final String TAG = "YiSeDetailPagerModel";

    //请求参数字段
    private static String A_ID = "a_id";
    private static String TYPE = "type";

    /**
     * The params map is used twice: Utils combines it with the URL, and it is also passed to
     * makeRequst. Errno 0 calls onSuccess and errno 1001 calls pleaseLogin. Any other errno, a
     * parse exception or a network error reaches no listener method.
     */
    public static void putLikeOrDislike(String url, String a_id, String type, final OnPutLikeOrDislikeListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put(A_ID, a_id);
        params.put(TYPE, type);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

        Networking.get().makeRequst(Request.Method.GET, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                try {
                    // The org.json reply is turned into text and parsed again by fastjson.
                    // getIntValue gives 0 when errno is absent, so a reply with no errno counts as
                    // success.
                    int resultCode = JSON.parseObject(response.toString()).getIntValue("errno");


                    switch (resultCode) {
                        case 0:
                            listener.onSuccess();
                            break;
                        case 1001:
                            listener.pleaseLogin();
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {

            }
        }, params);
    }


    /**
     * Loads detail for a_id. On errno 0 the "data" object is mapped to VideoDetailInfo. Any other
     * errno, parse exceptions and network errors end in onFailed.
     */
    public static void getVideoDetailInfo(String url, String a_id, final OnGetVideoDetailInfoListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put(A_ID, a_id);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, map);

        Networking.get().makeRequst(Request.Method.GET, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                try {
                    Log.d(TAG, response.toString());
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
                    int resultCode = jsonObject.getIntValue("errno");
                    if (resultCode == 0) {
                        // If errno is 0 but there is no data object, getJSONObject returns null
                        // and the toJSONString call throws, which the catch below turns into
                        // onFailed.
                        VideoDetailInfo data = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), VideoDetailInfo.class);
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed();
                }
            }

            @Override
            public void onError(QError error) {
                listener.onFailed();
            }
        }, map);
    }
}
