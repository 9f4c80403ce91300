/*
 * Sends requests for shop tags, tag contents and shop or article comments, posts new comments, and
 * reports each outcome to subscribers through EventBus. Each public method builds its own Bundle
 * and sends one request through Networking. On success it fills the bundle with parsed data, and
 * then parseData adds success plus content or errno and posts an EventMessage carrying the
 * caller's requestCode and TAG. Network errors show a toast and post success false. The engine
 * keeps no state besides its lazily created singleton.
 */
package com.renritor.yise.engine;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.nostra13.universalimageloader.utils.L;
import com.renritor.yise.R;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.AllTag;
import com.renritor.yise.data.CommentsData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.ScendContents;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.network.SimpleResponseListener;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.SingletonUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.utils.WidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaikEngine {

    private static BaikEngine instance;
    /**
     * Every event this engine posts carries this tag beside the caller's requestCode.
     */
    public static String TAG = "BaikEngine";

    /**
     * Double-checked lazy creation; the lock is SingletonUtils.class, so it contends with any
     * other code that locks that class object.
     */
    public static BaikEngine getInstance() {
        if (instance == null) {
            synchronized (SingletonUtils.class) {
                if (instance == null) {
                    instance = new BaikEngine();
                }
            }
        }
        return instance;
    }

    public void getShopTag(final Context mContext, final int requestCode, String url) {
        // One bundle per call, captured by both callbacks; it ends up with success and, depending
        // on the path, content, errno or baikList.
        final Bundle bundle = new Bundle();
        Networking.get().makeRequst(Request.Method.GET, url, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response.toString());
                    // optInt yields 0 when errno is missing or not a number, so such a response
                    // also takes the parsing branch.
                    int errno = response.optInt("errno");
                    if (errno == 0) {
                        // A missing "data" array throws here. The catch then posts success false
                        // without "errno", as for a network error.
                        List<AllTag> tag2_l = JSON.parseArray(jo.getJSONArray("data").toJSONString(), AllTag.class);
                        // Copied into an ArrayList so putSerializable gets a Serializable type
                        // whatever List parseArray returns; when the guard finds nothing to add,
                        // the key still holds an empty list.
                        ArrayList l = new ArrayList<AllTag>();
                        if (!ListUtils.isEmpty(tag2_l)) {
                            l.addAll(tag2_l);
                        }
                        bundle.putSerializable("baikList", l);

                    }
                    // Called for every errno; it adds the status keys and posts the single event,
                    // and a nonzero errno leaves baikList out.
                    parseData(mContext, jo, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }
            }

            @Override
            public void onError(QError error) {
                WidgetUtils.showTextToast(R.string.network_error);
                // Unlike the other error paths in this engine, this one puts no errno.
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    public void getMiniTag2(final Context mContext, final int requestCode, String url,String id) {
        final Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag2_id", id);
        // The tag2_id parameter is joined to the URL by Utils, and the same map is also handed to
        // makeRequst below.
        String requestUrl = Utils.splitParamsWithUrlToInterface(url,params);
        Networking.get().makeRequst(Request.Method.GET, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response.toString());
                    int errno = response.optInt("errno");
                    if (errno == 0) {
                        // A missing "data" object throws here. Unlike getShopTag, the catch posts
                        // nothing.
                        ScendContents tag2_l = JSON.parseObject(jo.getJSONObject("data").toJSONString(), ScendContents.class);
                        // The whole data object becomes one ScendContents under tag2Content rather
                        // than a list.
                        bundle.putSerializable("tag2Content", tag2_l);

                    }
                    parseData(mContext, jo, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {
                WidgetUtils.showTextToast(R.string.network_error);
                bundle.putBoolean("success", false);
                // The transport error code goes under the same errno key that parseData uses for
                // server codes, so subscribers read both the same way.
                bundle.putString("errno", String.valueOf(error.getErrorCode()));
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        }, params);
    }

    public void getShopComment(final Context mContext, final int requestCode, String url,String id,int page,int pagenum) {
        final Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<String, String>();
        params.put("s_id", id);
        // Paging values are sent as strings: page 2 with pagenum 10 puts "2" under page and "10"
        // under limit.
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(pagenum));
        String requestUrl = Utils.splitParamsWithUrlToInterface(url,params);
        Networking.get().makeRequst(Request.Method.GET, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response.toString());
                    int errno = response.optInt("errno");
                    if (errno == 0) {
                        // Missing or non-array data throws here, and the catch below posts no
                        // event, as in getMiniTag2.
                        List<CommentsData> goodslist = JSON.parseArray(jo.getJSONArray("data").toJSONString(), CommentsData.class);
                        ArrayList l = new ArrayList<CommentsData>();
                        if (!ListUtils.isEmpty(goodslist)) {
                            l.addAll(goodslist);
                        }
                        bundle.putSerializable("goodslist", l);
                    }
                    parseData(mContext, jo, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {
                WidgetUtils.showTextToast(R.string.network_error);
                bundle.putBoolean("success", false);
                bundle.putString("errno", String.valueOf(error.getErrorCode()));
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        }, params);
    }

    /**
     * Same flow as getShopComment, keyed by a_id, with the list under articlelist.
     */
    public void getArticleComment(final Context mContext, final int requestCode, String url,String id,int page,int pagenum) {
        final Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<String, String>();
        params.put("a_id", id);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(pagenum));
        String requestUrl = Utils.splitParamsWithUrlToInterface(url,params);
        Networking.get().makeRequst(Request.Method.GET, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response.toString());
                    int errno = response.optInt("errno");
                    if (errno == 0) {
                        List<CommentsData> articlelist = JSON.parseArray(jo.getJSONArray("data").toJSONString(), CommentsData.class);
                        ArrayList l = new ArrayList<CommentsData>();
                        if (!ListUtils.isEmpty(articlelist)) {
                            l.addAll(articlelist);
                        }
                        bundle.putSerializable("articlelist", l);
                    }
                    parseData(mContext, jo, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {
                WidgetUtils.showTextToast(R.string.network_error);
                bundle.putBoolean("success", false);
                bundle.putString("errno", String.valueOf(error.getErrorCode()));
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        }, params);
    }
    public void commentShop(final Context mContext, final int requestCode, String url,String s_id,String pid, String word) {
        final Bundle bundle = new Bundle();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("s_id", s_id);
        params.put("pid", pid);
        params.put("word", word);
        // Unlike the GET methods, s_id, pid and word are not joined to the URL; they reach
        // makeRequst only as the params map.
        Networking.get().makeRequst(Request.Method.POST, url, new SimpleResponseListener() {
            @Override
            public void onSucceed(JSONObject response) {
                com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response.toString());
                // parseData posts the event for every errno, so a refused comment (for example
                // 1001) reaches the subscriber with success false and its errno.
                parseData(mContext, jo, requestCode, bundle);
            }

            @Override
            public void onError(QError error) {
                // The base SimpleResponseListener handling runs first, then the toast and the
                // failure event.
                super.onError(error);
                WidgetUtils.showTextToast(R.string.network_error);
                bundle.putBoolean("success", false);
                bundle.putString("errno", String.valueOf(error.getErrorCode()));
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        }, params);
    }
    /**
     * Same flow as commentShop, with a_id in place of s_id.
     */
    public void commentArticle(final Context mContext, final int requestCode,String url, String a_id, String pid, String word) {
        final Bundle bundle = new Bundle();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("a_id", a_id);
        params.put("pid", pid);
        params.put("word", word);
        Networking.get().makeRequst(Request.Method.POST, url, new SimpleResponseListener() {
            @Override
            public void onSucceed(JSONObject response) {
                com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response.toString());
                // Same rule as commentShop: every errno posts an event.
                parseData(mContext, jo, requestCode, bundle);
            }

            @Override
            public void onError(QError error) {
                super.onError(error);
                WidgetUtils.showTextToast(R.string.network_error);
                bundle.putBoolean("success", false);
                bundle.putString("errno", String.valueOf(error.getErrorCode()));
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        }, params);
    }

    private void parseData(Context mContext, com.alibaba.fastjson.JSONObject content, int requestCode, Bundle bundle) {
        try {
            // Works on a fresh parse of the serialized content; getIntValue gives 0 for a missing
            // errno, so whether that counts as success depends on REQUEST_OK.
            com.alibaba.fastjson.JSONObject result = JSON.parseObject(content.toJSONString());
            int errno = result.getIntValue("errno");
            if (errno == YSConstants.REQUEST_OK) {
                bundle.putBoolean("success", true);
                // Subscribers get the full response as a JSON string, so they can read fields
                // beyond any list put earlier.
                bundle.putString("content", content.toJSONString());
                L.d("接口处理成功");
            } else {
                // errmsg is only checked for logging and never copied into the bundle, so
                // subscribers see errno alone.
                if (StringUtils.isEmpty(result.getString("errmsg")))
                    L.d("接口返回数据出错");
                bundle.putBoolean("success", false);
                bundle.putString("errno", String.valueOf(errno));
            }
            // One event is posted per call, on both success and server error.
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        } catch (Exception e) {
            QLog.LOGI("" + e.toString());
            // On a parse failure the event carries success false and no errno.
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        }
    }

}
