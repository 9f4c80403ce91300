/*
 * Sends profile updates to the server and reports the result. On errno 0 it refreshes the local
 * account through Account and posts an EventMessage with the caller's requestCode, an empty tag
 * and a null bundle. A nonzero errno or a network error only shows a toast, so subscribers hear
 * only of success.
 */
package com.renritor.yise.engine;

import android.content.Context;

import com.android.volley.Request;
import com.renritor.yise.R;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.Qoast;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class UserEngine {

    /**
     * 上传个人信息
     */
    public static void updateuserInfo(final Context context, final int requestCode, final  Map<String, String> params){
        Networking.get().makeRequst(Request.Method.POST, YSConstants.UPDATE_USER_INFO, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                if (response.optInt("errno") != 0) {
                    Qoast.showToast(R.string.put_profile_fail);
                    return;
                }else {
                    Account acc = Account.get();
                    acc.getUserInfo(context);//更新本地账号信息
                    // With a null bundle, subscribers learn only that the update succeeded,
                    // matched by requestCode.
                    EventBus.getDefault().post(new EventMessage(requestCode, "", null));
                }
            }
            @Override
            public void onError(QError error) {
                // Error code -4 gets the duplicated-name toast; every other error code gets the
                // generic failure toast.
                if(error.getErrorCode() == -4){
                    Qoast.showToast(R.string.put_profile_duplicated_name);
                }else {
                    Qoast.showToast(R.string.put_profile_fail);
                }
            }
        },params);
    }

}
