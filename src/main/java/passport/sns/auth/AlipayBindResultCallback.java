/*
 * Turns the UCC outcome of an Alipay bind or trust login into an SNSBindInfo for the owning
 * AlipayBindHandler's callback. On success it reads the "loginData" JSON string from the map and
 * takes the ids and access token from its nested "extMap" object.
 */
package passport.sns.auth;

import com.ali.user.open.ucc.UccCallback;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.result.SNSBindInfo;
import com.youku.usercenter.passport.result.SNSBindInfos;

import java.util.Map;

import org.json.JSONObject;

public class AlipayBindResultCallback implements UccCallback {
    public final AlipayBindHandler handler;

    public AlipayBindResultCallback(AlipayBindHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFail(String s, int i, String msg) {
        if (handler.callback != null) {
            AbsResult result = new SNSBindInfo();
            result.setResultMsg(msg);
            handler.callback.onFailure(result);
        }
    }

    @Override
    public void onSuccess(String s, Map map) {
        // A missing "loginData" entry is handled like a failure, through onFail with code -1. When
        // callback is null, this path also ends quietly, because onFail checks callback as well.
        if (handler.callback != null && map.get("loginData") != null) {
            SNSBindInfo result = new SNSBindInfo();
            result.mBindInfo = new SNSBindInfos.SNSBindItem();
            // If either JSON parse throws, fields already set are kept and the rest stay at their
            // defaults. Success is still reported with code 0. A missing "extMap" gives "" from
            // optString, which makes the second parse throw.
            try {
                String extMap = new JSONObject((String) map.get("loginData")).optString("extMap");
                JSONObject o = new JSONObject(extMap);
                // optString yields "" for any missing key, so absent ids arrive as empty strings
                // rather than null.
                result.mBindInfo.mYtid = o.optString("uccId");
                result.mBindInfo.mAccessToken = o.optString("accessToken");

                result.mBindInfo.mTuid = o.optString("bindUccId");
            } catch (Throwable t) {
                t.printStackTrace();
            }

            result.setResultCode(0);
            handler.callback.onSuccess(result);
        } else {
            onFail("", -1, "解析数据报错");
        }
    }
}
