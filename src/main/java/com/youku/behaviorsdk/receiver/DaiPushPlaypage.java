/*
 * Receives the result broadcast of an on-device model run and reads its output map. When that map
 * suggests a push, it sends an asynchronous mtop gateway request, and the request's callback
 * reports the gateway's status fields to StatsReporter once the request finishes. Whether or not a
 * push is suggested, selected output fields are then reported straight from onReceive under the
 * jarvis label.
 */
package com.youku.behaviorsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.helpers.MiscUtils;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.core.stats.StatsReporter;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiPushPlaypage extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        Log.e("DAITask", "DaiPushPlaypage onReceive: " + intent.toString());
        boolean result = intent.getBooleanExtra("com.tmall.android.dai.intent.extra.RESULT", false);
        final String modelName = intent.getStringExtra("com.tmall.android.dai.intent.extra.MODEL_NAME");
        // The output map is an unchecked cast of the serializable extra, and every step below
        // reads keys from it.
        final HashMap<String, Object> outPutData = (HashMap<String, Object>) intent.getSerializableExtra("com.tmall.android.dai.intent.extra.OUTPUT_DATA");
        Log.e("DAITask", "DaiPushPlaypage outputData: " + outPutData);

        // suggest_push may be a Boolean or a String. String.valueOf followed by parseBoolean gives
        // true only for the text true, ignoring case, so a missing key becomes "null" and gives
        // false.
        if (Boolean.valueOf(Boolean.parseBoolean(String.valueOf(outPutData.get("suggest_push"))))) {
            // The request args are keyed by this ms_codes value, and the callback reads the
            // response data under the same code.
            HashMap<String, Object> args = MiscUtils.createMap(5, "ms_codes", "2019122400");
            args.put("params", MiscUtils.newStringBuilder("{\"id\":").append(outPutData.get("id")).append("}\"").toString());
            args.put("system_info", new SystemInfo2().toString());

            // Collects the gateway's status fields into a flat map for the mtop_request report.
            MtopCallback mtopCallback = new MtopCallback() {
                @Override
                public void onFinished(MtopResult mtopResult, Object o) {
                    Log.e("DAITask", MiscUtils.newStringBuilder("mtop onFinished ").append(mtopResult.toString()).toString());
                    HashMap<String, Object> map = new HashMap();
                    try {
                        // If getJSONObject or any later get throws JSONException, the fields put
                        // so far stay in the map, and the report below still runs with them.
                        JSONObject resultJsonObject = mtopResult.response.getDataJsonObject().getJSONObject("2019122400");
                        map.put("success", resultJsonObject.get("success"));
                        map.put("msCode", resultJsonObject.get("msCode"));
                        map.put("errorCode", resultJsonObject.get("errorCode"));
                        map.put("msgInfo", resultJsonObject.get("msgInfo"));
                        map.put("errorMsg", resultJsonObject.get("errorMsg"));
                        map.put("data", resultJsonObject.get("data"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    StatsReporter.track("com.youku.YKEdgeComputing.play", 19999, "mtop_request", null, null, map);
                }
            };
            MtopRequest mtopRequest = MiscUtils.buildMtopRequest("mtop.youku.columbus.gateway.new.execute", "1.0", false);
            args.put("system_info", new SystemInfo2().toString());
            // args is serialized only now, so every key put above, system_info included, becomes
            // part of the request data.
            mtopRequest.setData(ReflectUtil.convertMapToDataStr(args));
            // Connect and socket timeouts are six seconds each, and retries are set to zero, so
            // the request is tried only once.
            MtopProvider.getInstance().build(mtopRequest, MtopProvider.getTtid())
                    .addListener(mtopCallback)
                    .setConnectionTimeoutMilliSecond(6000)
                    .setSocketTimeoutMilliSecond(6000)
                    .setRetryTimes(0)
                    .asyncRequest();
        }
        // Copies four output keys next to the scene, and a key missing from the output is stored
        // as null.
        HashMap utParamsMap1 = MiscUtils.singletonMap("scene", "playpage");
        utParamsMap1.put("biz_id", outPutData.get("biz_id"));
        utParamsMap1.put("suggest_push", outPutData.get("suggest_push"));
        utParamsMap1.put("alg_info", outPutData.get("alg_info"));
        utParamsMap1.put("id", outPutData.get("id"));
        StatsReporter.track("com.youku.YKEdgeComputing.play", 19999, "jarvis", null, null, utParamsMap1);
    }
}
