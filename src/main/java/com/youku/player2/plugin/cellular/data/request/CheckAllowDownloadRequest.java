/*
 * Asks the server whether one video may be downloaded and, when the answer allows it, posts a
 * DownloadGuideRunnable to the main thread. doRequest builds the parameters and sends them through
 * doMtopRequest, which uses the API name and version set by the constructor. The response handler
 * parses the body into Result and lets Result.isAllow decide. A refused, failed or unparsable
 * answer ends quietly: nothing is shown and the callback is never handed on.
 */
package com.youku.player2.plugin.cellular.data.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.player.detail.utils.DetailPlayerUtils;
import app.core.context.holder.AppContextHolder;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.player.freeflow3.DownloadGuideRunnable;
import app.player.freeflow3.CellularTipView.TipViewHolder;
import app.core.system.tool.SystemTool;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.log.TLog;
import com.youku.player2.arch.mtop.BaseMtopRequest;
import com.youku.player2.plugin.playercover.MtopBaseLoadRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * 查询视频是否允许下载
 */
public class CheckAllowDownloadRequest extends MtopBaseLoadRequest {
    public CheckAllowDownloadRequest() {
        this.API_NAME = "mtop.youku.pixiu.downloadstatus.load";
        this.VERSION = "1.0";
    }

    /**
     * Returns without sending anything when callback is null or vid is empty. The systemInfo
     * parameter carries the operator only when SystemTool reports a non-empty one; otherwise the
     * SystemInfo2 default is serialized.
     */
    public static void doRequest(String vid, final Callback2 callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("vid", vid);
        SystemInfo2 systemInfo = new SystemInfo2();
        if (!TextUtils.isEmpty(SystemTool.getOperator(AppContextHolder.context))) {
            systemInfo.operator = SystemTool.getOperator(AppContextHolder.context);
        }
        map.put("systemInfo", systemInfo.toString());
        new CheckAllowDownloadRequest().doMtopRequest(map, new e_2() {
            @Override
            public void onFinished(i_2 mtopResult, Object args) {
                final MtopResponse response = mtopResult.a;
                // A failed API call drops the result without telling the caller.
                if (!response.isApiSuccess()) {
                    return;
                }
                String dataStr = null;
                try {
                    dataStr = new String(response.getBytedata());
                    TLog.logd("AppFreeFlow", "BaseMtopRequest", "网络请求成功 response str:" + dataStr);
                } catch (Throwable t) {

                }
                Result result = JSON.parseObject(dataStr, Result.class);
                boolean allow = Result.isAllow(result);
                TipViewHolder.DownloadCheckCallback downloadCheckCallback = (TipViewHolder.DownloadCheckCallback) callback;
                if (allow) {
                    // The guide is posted to the main looper so its UI work runs on the main
                    // thread, whatever thread delivers the response.
                    new Handler(Looper.getMainLooper()).post(new DownloadGuideRunnable(downloadCheckCallback));
                }

            }
        });
    }

    @Override
    public ApiID doMtopRequest(HashMap<String, Object> map, e_2 mtopCallback) {
        // Keeps the map in ParamsMap and encodes it as the request body with
        // BaseMtopRequest.convertMapToDataStr. API_NAME and VERSION come from the constructor, so
        // the instance must come from it before sending.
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

    public static class Result {
        public Data data;

        /**
         * Returns true for status "allowed", and for "vip_allowed" only when
         * DetailPlayerUtils.isServiceEnabled() is true; any other status gives false. A null
         * result, data, model or status throws inside the try, because switching on a null string
         * throws, and that also ends as false. For example, a body of {"data":{}} yields false.
         */
        public static boolean isAllow(Result result) {
            try {
                String downloadStatus = result.data.model.downloadStatus;
                switch (downloadStatus) {
                    case "allowed":
                        return true;
                    case "vip_allowed":
                        return DetailPlayerUtils.isServiceEnabled();
                }
            } catch (Throwable t) {

            }
            return false;
        }

        public static class Data {
            public Model model;
        }

        public static class Model {
            public String downloadStatus;
        }
    }


    public interface Callback2 {
    }

}
