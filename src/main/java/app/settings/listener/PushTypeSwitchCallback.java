/*
 * Handles the network reply that loads the push-type switches. A successful reply with a data
 * object is re-wrapped and parsed into a PushTypeSwitchGetResponse. The result is stored on the
 * fragment, and the switches are then shown on the main thread.
 */
package app.settings.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.youkusetting.fragment.SettingItemPushTypeSwitchFragment;
import com.youku.android.youkusetting.http.response.PushTypeSwitchGetResponse;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public  class PushTypeSwitchCallback implements MtopCallback {
    public final SettingItemPushTypeSwitchFragment fragment;
    public PushTypeSwitchCallback(SettingItemPushTypeSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object obj) {
        try {
            MtopResponse mtopResponse = mtopResult.response;
            // Nothing is stored or shown when the API call failed or returned no data object.
            if (mtopResponse.isApiSuccess() && mtopResponse.getDataJsonObject() != null) {
                String data = mtopResponse.getDataJsonObject().toString();
                if (!TextUtils.isEmpty(data)) {
                    // Wrap the single data object into a "result" array so it parses as the response type
                    JSONArray resultArray = new JSONArray();
                    resultArray.add(JSON.parseObject(data));
                    JSONObject wrapper = new JSONObject();
                    wrapper.put("result", (Object) resultArray);
                    // The field is assigned on the callback's thread before the post, and the
                    // posted runnable reads it back from the fragment when it runs.
                    fragment.pushSwitchResponse = JSON.parseObject(JSON.toJSONString(wrapper), PushTypeSwitchGetResponse.class);
                    // showSwitches is posted to the main looper because it updates views and this
                    // callback may run off the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showSwitches(fragment.pushSwitchResponse, true);
                        }
                    });
                }
            }
        } catch (Throwable th) {
        }
    }
}
