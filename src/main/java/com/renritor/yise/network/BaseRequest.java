/*
 * Base Volley request that signs every call through its headers and hands the parsed response to a
 * stored listener. getHeaders puts the user sign, a millisecond timestamp and the request
 * parameters into a key-sorted map. addSign joins their values in key order and hashes them with
 * getDigestMsg, and the hex result goes into the sign header. getParams supplies the parameters
 * and prefers the map given to the constructor. Subclasses still supply parseNetworkResponse,
 * which Request leaves abstract.
 */
package com.renritor.yise.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.data.Account;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 封装请求方法，默认为get
 *
 * @param <T>
 */
public abstract class BaseRequest<T> extends Request<T> {

    /**
     * Set only by the five-argument constructor. When it is null, getParams falls back to Volley's
     * default.
     */
    private Map<String, String> mParams;
    private final Response.Listener<T> mListener;

    public BaseRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public BaseRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    public BaseRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.mParams = params;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headerParams = new HashMap<>();
        String usersign = Account.get().getUser_sign();

        String timestamp = System.currentTimeMillis() + "";

        //创造一个可以自动会排序的map,把后面用于算sign的参数放到这个map中
        TreeMap<String, String> mapToSort = new TreeMap<>();
        headerParams.put("usersign", usersign);
        headerParams.put("timestamp", timestamp);
        // From the headers, only usersign and timestamp enter the signature. Params are added
        // after them, so a param named timestamp or usersign would replace that header's value in
        // the signed string.
        mapToSort.putAll(headerParams);
        if (getParams() == null){
            QLog.LOGD("BaseRequest:is null");
        }else{
            QLog.LOGD("BaseRequest:" + getParams().toString());
            mapToSort.putAll(getParams());
        }
        QLog.LOGD("params" + mapToSort.keySet().toString());
        String sign = addSign(mapToSort);
        headerParams.put("sign", sign);
        Map<String, String> superHeaders = super.getHeaders();

        // Volley's own headers are merged after sign, so any that share a key with usersign,
        // timestamp or sign overwrite it. deviceid, appchannel and versionid are added after the
        // sign is computed and are not signed.
        if (superHeaders != null) headerParams.putAll(superHeaders);

        headerParams.put("deviceid", Utils.getDeviceUniqueID());
        headerParams.put("appchannel", "yise_" + Utils.getUMENG_CHANNEL(YApplication.getApp()));
        headerParams.put("versionid", YApplication.getApp().getVersionCode() + "");
        return headerParams;
    }

    /**
     * Only values are joined, not keys. For example, usersign u, timestamp t and params page 1 and
     * type 2 sort as page, timestamp, type, usersign and give 1t2u, which is then wrapped in the
     * fixed prefix and suffix. If SHA-1 is unavailable, the sign is an empty string.
     */
    public String addSign(TreeMap<String, String> mapToSort) {
        StringBuilder sb = new StringBuilder();
        Object[] sortedKeys = mapToSort.keySet().toArray();//这里得到的是按键排序的参数列表
        //将参数拼成字符串
        for (int i = 0; i < sortedKeys.length; i++) {
            sb.append(mapToSort.get(sortedKeys[i]));
        }
        String sha1 = "";
        try {
            sha1 = getDigestMsg("SIGN_PREFIX_PLACEHOLDER" + sb.toString() + "SIGN_SUFFIX_PLACEHOLDER");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("BaseRequest", "addSign is error");
            e1.printStackTrace();
        }
        return sha1;
    }

    /**
     * sha1加密
     */
    public static String getDigestMsg(String val) throws NoSuchAlgorithmException {
        MessageDigest msg = MessageDigest.getInstance("SHA-1");
        try {
            msg.update(val.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        QLog.LOGD("msg = " + msg);
        byte[] digest = msg.digest();

        StringBuffer hexString = new StringBuffer();
        String shaHex = "";
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, and single-digit results
            // are zero-padded. So byte 0x0A becomes 0a and byte -1 becomes ff, and the 20-byte
            // digest yields 40 hex characters.
            shaHex = Integer.toHexString(digest[i] & 0xFF);
            if (shaHex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(shaHex);
        }
        return hexString.toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> defaultParams = super.getParams();
        if (mParams != null) {
            defaultParams = mParams;
        } else {
            QLog.LOGD("mParams is null");
        }
        return defaultParams;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
