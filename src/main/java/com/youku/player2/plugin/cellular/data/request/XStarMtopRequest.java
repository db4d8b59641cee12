/*
 * Fetches the cellular-interrupt tip configuration for the player and installs it as
 * CellularInterruptHelper.info. The callback-taking doMtopRequest fills the request parameters and
 * sends them through the map-based override. A successful answer is handed to
 * XStarResultRoot.parseHttpResultToModel. The parsed model is saved as JSON in shared preferences
 * and then swapped into the static field, so the cached copy and the live copy match. A failed API
 * answer leaves both the cache and the field as they were.
 */
package com.youku.player2.plugin.cellular.data.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.config.AppConfig;
import app.core.context.holder.AppContextHolder;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.core.player.plugin.cellular.data.CellularInterruptHelper;
import app.core.system.tool.SystemTool;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.log.TLog;
import com.youku.player2.arch.mtop.BaseMtopRequest;
import com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo;
import com.youku.player2.plugin.playercover.MtopBaseLoadRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

public class XStarMtopRequest extends MtopBaseLoadRequest {
    private static final String TAG = "XStarMtopRequest";

    public XStarMtopRequest() {
        this.API_NAME = "mtop.youku.xspace.play.position.preload.query";
        this.VERSION = "1.0";
    }


    public ApiID doMtopRequest(final Callback2 callback) {
        HashMap<String, Object> map = new HashMap<>();
        boolean debug = Logger2.enabled;
        // AppConfig.env 0 selects the "product" root path; any other value selects the test root.
        if (AppConfig.env == 0) {
            map.put("rootPath", "product");
        } else {
            map.put("rootPath", "product-player-test");
        }
        map.put("terminal", "android");
        // These seven position tags are the same hyphenated keys that XStarResultRoot.ModelData
        // maps. A tag added here has no effect on the model unless ModelData gains a matching
        // field and parseHttpResultToModel reads it.
        map.put("positionTag", "monet-breaking, monet-breaking-toast, play-trial, newplay-trial, monet-breaking-page-enable" +
                ", freeflow-tryout-enable, download-freeflow");
        map.put("debug", "0");
        map.put("gray", false);
        map.put("aheadSeconds", 0);
        SystemInfo2 systemInfo = new SystemInfo2();
        if (!TextUtils.isEmpty(SystemTool
                .getOperator(AppContextHolder.context))) {
            systemInfo.operator = SystemTool.getOperator(AppContextHolder.context);
        }
        map.put("systemInfo", systemInfo.toString());
        return doMtopRequest(map, new e_2() {
            @Override
            public void onFinished(i_2 mtopResult, Object args) {
                final MtopResponse response = mtopResult.a;
                if (!response.isApiSuccess()) {
                    return;
                }
                String dataStr = null;
                try {
                    dataStr = new String(response.getBytedata());
                    boolean debug = Logger2.enabled;
                } catch (Throwable t) {

                }
                CellularInterruptInfo cellularInterruptInfo = XStarResultRoot.parseHttpResultToModel(dataStr);
                if (cellularInterruptInfo != null) {
                    // Writes the whole parsed model as JSON under a fixed file name and key.
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a read right after already sees the new value.
                    SharedPreferences preferences = AppContextHolder.context.getApplicationContext()
                                .getSharedPreferences("cellular_interrupt_tip_info_file", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        String json = JSON.toJSONString(cellularInterruptInfo);
                        editor.putString("cellular_interrupt_tip_info_value", json);
                        editor.apply();
                        CellularInterruptInfo onLineInfo = CellularInterruptHelper.info;
                        String message = "更新缓存成功" + json;
                        try {
                            TLog.logd("AppFreeFlow", "CellularInterruptDataHelper", message);
                        } catch (Throwable t) {

                        }
                        // The static field is replaced only after the cache write is queued, so
                        // the stored JSON and the live object describe the same configuration.
                        CellularInterruptHelper.info = cellularInterruptInfo;
                }

            }
        });
    }

    @Override
    public ApiID doMtopRequest(HashMap<String, Object> map, e_2 mtopCallback) {
        // Stores the map in ParamsMap and sends it as the body encoded by
        // BaseMtopRequest.convertMapToDataStr, under the API_NAME and VERSION the constructor set.
        this.ParamsMap = map;
        final MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(this.API_NAME);
        mtopRequest.setVersion(this.VERSION);
        mtopRequest.setNeedEcode(this.NEED_ECODE);
        mtopRequest.setData(BaseMtopRequest.convertMapToDataStr(map));
        mtopRequest.toString();
        boolean debug = Logger2.enabled;
        return MtopProvider.getMtop().build(mtopRequest, MtopProvider.getTtid()).b(mtopCallback).e();
    }

    public interface Callback2 {
    }

}
