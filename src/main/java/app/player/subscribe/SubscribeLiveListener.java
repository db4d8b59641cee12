/*
 * Handles the reply to a live-subscription check and reports the result to a Handler as one of two
 * message codes. The handler is held through a WeakReference, so a pending reply does not keep it
 * alive, and no message is sent once it has been collected. parseSubscribeInfo reads the JSON
 * reply into a CheckSubscribeLiveInfo and treats it as subscribed only when status is 200 and the
 * first data entry has isSub 1.
 */
package app.player.subscribe;

import android.os.Handler;

import app.log3.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.youku.player2.plugin.livesubscribe.CheckSubscribeLiveInfo;

import java.lang.ref.WeakReference;
import java.util.Objects;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

public class SubscribeLiveListener implements e_2 {
    public WeakReference<Handler> handlerRef;

    public SubscribeLiveListener(Handler handler) {
        handlerRef = new WeakReference<Handler>(handler);
    }

    public final boolean parseSubscribeInfo(String json) {
        boolean isSubscribe = false;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null) {
                CheckSubscribeLiveInfo checkSubscribeLiveInfo = new CheckSubscribeLiveInfo();
                checkSubscribeLiveInfo.status = jsonObject.getIntValue("status");
                checkSubscribeLiveInfo.msg = jsonObject.getString("msg");
                checkSubscribeLiveInfo.now = jsonObject.getString("now");
                JSONArray data = jsonObject.getJSONArray("data");
                // Only the first element of data is read; a missing or empty array leaves isSub at
                // its default.
                if (data != null && data.size() > 0) {
                    JSONObject item = jsonObject.getJSONArray("data").getJSONObject(0);
                    if (item != null) {
                        checkSubscribeLiveInfo.mCheckLiveData.isSub = item.getIntValue("isSub");
                        String liveId = item.getString("liveId");
                        Objects.requireNonNull(checkSubscribeLiveInfo.mCheckLiveData);
                    }
                }

                // Example: status 200 with data[0].isSub 1 gives true; status 200 with isSub 0, or
                // status 500, gives false.
                if (checkSubscribeLiveInfo.status == 200 && checkSubscribeLiveInfo.mCheckLiveData.isSub == 1) {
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
        // 100001 goes out only for a successful call whose body parses as subscribed; every other
        // path, including a thrown exception, falls through to 100002.
        if (response.isApiSuccess()) {
            try {
                boolean isSubscribe = parseSubscribeInfo(response.getDataJsonObject().toString());
                if (isSubscribe) {
                    if (handlerRef != null) {
                        Handler handler = handlerRef.get();
                        if (handler != null) {
                            handler.sendEmptyMessage(100001);
                        }
                    }
                    return;
                }
            } catch (Exception e) {
                // The exception is logged only when debug logging is on, then handling continues
                // to the failure message.
                if (Logger2.debugEnabled) Logger2.logErrorWithTag("MTOPSubscribeListener", e);
            }
        }
        // Request failed, threw, or the live is not subscribed
        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                handler.sendEmptyMessage(100002);
            }
        }
        return;
        
    }
}
