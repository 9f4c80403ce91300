/*
 * Loads the tab list and each tab's page of list items over GET, with an optional local file cache
 * for each, and hands the results to listener callbacks. When isNeedCache is true, the cached list
 * is read first and delivered at once. The network request is sent anyway, and a non-empty network
 * result is delivered again and written back to the same cache file. A caller that asks for the
 * cache can therefore get onSuccess twice, first from disk and then from the network.
 */
package com.renritor.yise.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.renritor.yise.Interface.OnGetTabInfoListListener;
import com.renritor.yise.Interface.OnGetYiSeListInfoListener;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.data.TabInfo;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.FileUtils;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YiSeModel {

    private static final String TAG = "YiSeModel";
    /*请求参数*/
    private static final String TYPE = "type";
    private static final String R_ID = "r_id";
    private static final String PAGE = "page";
    private static final String LIMIT = "limit";

    /**
     * File name for the cached tab list, read and written only by getYiSeTitle.
     */
    private static final String TITLE_FILE_CACHE = "TitleFileCache";

    public static void getYiSeTitle(boolean isNeedCache, String url, final OnGetTabInfoListListener listener) {

        // The cache read runs on the calling thread before the request is queued. A cached list
        // that ListUtils.isEmpty reports as empty produces no callback here, and the request below
        // still runs.
        if (isNeedCache){
            List<TabInfo> data = (List<TabInfo>) FileUtils.readObjectFromFile(YApplication.getApp().getApplicationContext(), TITLE_FILE_CACHE);
            ArrayList<TabInfo> arrayList = new ArrayList<>();
            if (!ListUtils.isEmpty(data)){
                Log.d(TAG, "local");
                arrayList.addAll(data);
                listener.onSuccess(arrayList);
            }
        }

        Networking.get().makeRequst(Request.Method.GET, url, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                Log.d(TAG, "URL:" + url);
                try {
                    Log.d(TAG, response.toString());
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
                    // Errno is read here from the org.json object. An errno other than 0, or an
                    // empty data array, ends with no listener call at all.
                    if (response.optInt("errno") == 0) {
                        List<TabInfo> data = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(),TabInfo.class);
                        ArrayList<TabInfo> arrayList = new ArrayList<>();
                        if (!ListUtils.isEmpty(data)){
                            Log.d(TAG, "net");
                            arrayList.addAll(data);
                            listener.onSuccess(arrayList);
                            // The cache is only overwritten with a non-empty list, so an empty
                            // reply leaves the previous tabs on disk.
                            FileUtils.saveObjectToFile(YApplication.getApp().getApplicationContext(),TITLE_FILE_CACHE,arrayList);
                        }
                    }
                } catch (Exception e) {
                    listener.onFailed();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {
                listener.onFailed();
            }
        });
    }

    /**
     * page and pageMaxCount are sent as the page and limit parameters. page, type and r_id also
     * name the cache file, so each page of each type and r_id pair is cached separately.
     */
    public static void getYiSeListInfo(boolean isNeedCache, String url, int page, int pageMaxCount, String type, String r_id,
                                  final OnGetYiSeListInfoListener listener) {


        //是否获取缓存中的数据
        if (isNeedCache){
            QLog.LOGD("从缓存中拿数据");
            // The cache file name is type + "_" + r_id + "_" + page, as it is saved below. For
            // example, type "2", r_id "15" and page 1 give "2_15_1".
            List<ListInfoByTab> data = (List<ListInfoByTab>) FileUtils.readObjectFromFile(YApplication.getApp().getApplicationContext(), type + "_" + r_id + "_" + page);
            ArrayList<ListInfoByTab> arrayList = new ArrayList<>();
            if (!ListUtils.isEmpty(data)){
                arrayList.addAll(data);
                listener.onSuccess(arrayList);
            }
        }

        Map<String,String> params = new HashMap<> ();
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(pageMaxCount));
        params.put("type", type);
        params.put("r_id",r_id);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);
        Log.d(TAG, "URL:" + requestUrl);
        Networking.get().makeRequst(Request.Method.GET, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());

                    // Errno 2001 calls onNoData. It is tested apart from the errno 0 branch, so
                    // the same reply never also reaches onSuccess.
                    if (jsonObject.getIntValue("errno") == 2001){
                        Log.d(TAG,"no data");
                        listener.onNoData();
                    }
                    // If errno is 0 but the data array is missing, getJSONArray returns null and
                    // the next call throws, which lands in onFailed. Errno 0 with an empty array
                    // gives no callback.
                    if (response.optInt("errno") == 0) {
                        List<ListInfoByTab> data = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(),
                                ListInfoByTab.class);

                        ArrayList<ListInfoByTab> arrayList = new ArrayList<>();
                        if(!ListUtils.isEmpty(data)){
                            arrayList.addAll(data);
                            QLog.LOGD("从网络中拿数据");
                            listener.onSuccess(arrayList);
                            FileUtils.saveObjectToFile(YApplication.getApp().getApplicationContext(),type + "_" + r_id + "_" + page,arrayList);
                        }
                    }
                } catch (Exception e) {
                    listener.onFailed();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {
                listener.onFailed();
            }
        },params);
    }
}
