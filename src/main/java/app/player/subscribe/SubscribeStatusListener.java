/*
 * Handles the reply to a subscription-status request and reports it to a Handler as 100003 when
 * successful or 100004 otherwise. The handler is held weakly, so nothing is sent once it has been
 * collected. parseSubscribeStatus reads status and the data object's fields, and the result
 * depends on status alone.
 */
package app.player.subscribe;

import android.os.Handler;

import app.log3.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Objects;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;
import ui.placeholder.EmptyStub;

public class SubscribeStatusListener implements e_2 {
    public WeakReference<Handler> handlerRef;

    public SubscribeStatusListener(Handler handler) {
        handlerRef = new WeakReference<Handler>(handler);
    }

    public final boolean parseSubscribeStatus(String json) {
        boolean isSubscribe = false;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null) {
                EmptyStub temp = new EmptyStub();
                int status = jsonObject.getIntValue("status");
                String msg = jsonObject.getString("msg");
                String now = jsonObject.getString("now");

                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    String action = data.getString("action");
                    Objects.requireNonNull(temp);
                    String liveId = data.getString("liveId");
                    Objects.requireNonNull(temp);
                    String subCount = data.getString("subCount");
                    Objects.requireNonNull(temp);
                    String needPhone = data.getString("needPhone");
                    Objects.requireNonNull(temp);
                }

                // Example: status 200 gives true whatever data holds; status 400, or a reply with
                // no status (read as 0), gives false.
                if (status == 200) {
                    isSubscribe = true;
                } else {
                    isSubscribe = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSubscribe;
    }

    @Override
    public void onFinished(i_2 result, Object context) {
        MtopResponse response = result.a;
        // 100003 goes out only for a successful call whose body reports status 200; a failed call,
        // a thrown exception or any other status falls through to 100004.
        if (response.isApiSuccess()) {
            try {
                boolean isSubscribe = parseSubscribeStatus(response.getDataJsonObject().
                        toString());
                if (isSubscribe) {
                    if (handlerRef != null) {
                        Handler handler = handlerRef.get();
                        if (handler != null) {
                            handler.sendEmptyMessage(100003);
                        }
                    }
                    return;
                }
            } catch (Exception e) {
                // Logged under the same tag as the live listener, and only when debug logging is
                // on.
                if (Logger2.debugEnabled) Logger2.logErrorWithTag("MTOPSubscribeListener", e);
            }
        }
        // Request failed, threw, or the response did not report success
        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                handler.sendEmptyMessage(100004);
            }
        }
       return;
    }
}
