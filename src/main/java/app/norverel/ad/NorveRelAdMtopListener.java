/*
 * Receives the result of the remote query, turns its JSON data into a NorveRelAdInfo and reports
 * the outcome to a main-thread Handler as a message. onFinished hands the data to parseInfo, which
 * rebuilds the info field from scratch. On success the parsed info travels as the obj of a 100005
 * message. On an API failure, a false parse or a caught exception, an empty 100006 is sent
 * instead. The Handler is held only weakly, so once it is gone no message is sent at all.
 */
package app.norverel.ad;

import android.os.Handler;
import android.os.Message;

import app.log3.Logger2;
import app.core.detail.model.ActionExtra;
import app.core.detail.model.ActionInfo;
import app.core.detail.model.JoinWatchInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.youku.player2.plugin.pausepushad.BizExtPropertyInfo;
import com.youku.player2.plugin.pausepushad.MaterialValueInfo;
import com.youku.player2.plugin.pausepushad.NorveRelAdInfo;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

public class NorveRelAdMtopListener implements e_2 {

    /**
     * Holds the result of the last parse. It is reset to null at the start of each parseInfo call
     * and is partly filled if a JSONException stops parsing midway.
     */
    public NorveRelAdInfo info;
    /**
     * Weak so that this listener, which is passed to the request, does not keep the Handler alive.
     * Each send checks for a cleared referent first.
     */
    public WeakReference<Handler> handlerRef;

    public NorveRelAdMtopListener(Handler handler) {
        handlerRef = new WeakReference<>(handler);
    }

    @Override
    public void onFinished(i_2 result, Object object) {
        MtopResponse response = result.a;
        if (response.isApiSuccess()) {
            try {
                // The data object is turned back into a string so parseInfo can parse it again.
                // Any exception thrown here, not only a JSON one, is logged and falls through to
                // the 100006 branch below.
                if (parseInfo(response.getDataJsonObject().toString())) {
                    if (handlerRef != null) {
                        Handler handler = handlerRef.get();
                        if (handler != null) {
                            // 100005: ad info parsed, show it
                            Message message = new Message();
                            message.what = 100005;
                            message.obj = info;
                            handler.sendMessage(message);
                        }
                    }
                    // Returns even when the Handler is gone, so a successful parse never also
                    // sends 100006.
                    return;
                }
            } catch (Exception e) {
                Logger2.logException(e, "MTOPSubscribeListener");
            }
        }
        // Reached on API failure, on a false parse or after a logged exception.
        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                // 100006: no ad to show
                handler.sendEmptyMessage(100006);
            }
        }
    }

    // Parses the "play-pause" entry under "modelData" into info; returns true on success.
    public final boolean parseInfo(String data) {
        // Clearing first keeps a failed parse from leaving an earlier ad's info in place.
        info = null;
        boolean result = false;
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            // A missing modelData or play-pause object returns false with info still null. For
            // example, data {"modelData":{}} returns false.
            if (jsonObject == null
                    || jsonObject.getJSONObject("modelData") == null
                    || jsonObject.getJSONObject("modelData").getJSONObject("play-pause") == null) {
                return false;
            }
            JSONObject dataJson = jsonObject.getJSONObject("modelData").getJSONObject("play-pause");
            info = new NorveRelAdInfo();
            info.adId = dataJson.getString("scm");
            info.adUrl = dataJson.getString("trackInfo");

            // The nested sections are optional. An absent or null one leaves the matching field of
            // info null, and parsing still succeeds.
            if (dataJson.containsKey("materialValue") && dataJson.getJSONObject("materialValue") != null) {
                info.materialInfo = new MaterialValueInfo();
                info.materialInfo.materialKey = dataJson.getJSONObject("materialValue").getString("title");
                info.materialInfo.materialValue = dataJson.getJSONObject("materialValue").getString("videoImage");
            }

            if (dataJson.containsKey("bizExtProperty") && dataJson.getJSONObject("bizExtProperty") != null) {
                info.bizExtInfo = new BizExtPropertyInfo();
                info.bizExtInfo.isEnabled = dataJson.getJSONObject("bizExtProperty").getBoolean("enableJoinWatchInfo");
                info.bizExtInfo.isVisible = dataJson.getJSONObject("bizExtProperty").getBoolean("enableCloseButton");
                info.bizExtInfo.bizExtName = dataJson.getJSONObject("bizExtProperty").getString("navText");
                if (dataJson.getJSONObject("bizExtProperty").containsKey("joinWatchInfo") && dataJson.getJSONObject("bizExtProperty").getJSONObject("joinWatchInfo") != null) {
                    info.bizExtInfo.bizExtInfo = new JoinWatchInfo();
                    info.bizExtInfo.bizExtInfo.showId = dataJson.getJSONObject("bizExtProperty").getJSONObject("joinWatchInfo").getString("showId");
                    info.bizExtInfo.bizExtInfo.videoId = dataJson.getJSONObject("bizExtProperty").getJSONObject("joinWatchInfo").getString("videoId");
                    info.bizExtInfo.bizExtInfo.type = dataJson.getJSONObject("bizExtProperty").getJSONObject("joinWatchInfo").getString("type");
                }
                if (dataJson.getJSONObject("bizExtProperty").containsKey("actionInfo") && dataJson.getJSONObject("bizExtProperty").getJSONObject("actionInfo") != null) {
                    info.bizExtInfo.bizExtConfig = new ActionInfo();
                    info.bizExtInfo.bizExtConfig.type = dataJson.getJSONObject("bizExtProperty").getJSONObject("actionInfo").getString("type");
                    if (dataJson.getJSONObject("bizExtProperty").getJSONObject("actionInfo").containsKey("extra") && dataJson.getJSONObject("bizExtProperty").getJSONObject("actionInfo").getJSONObject("extra") != null) {
                        info.bizExtInfo.bizExtConfig.extra = new ActionExtra();
                        info.bizExtInfo.bizExtConfig.extra.value = dataJson.getJSONObject("bizExtProperty").getJSONObject("actionInfo").getJSONObject("extra").getString("value");
                    }
                }
            }

            // Reached only when no JSONException occurred. Of all the nested objects, only
            // play-pause itself is required.
            result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
