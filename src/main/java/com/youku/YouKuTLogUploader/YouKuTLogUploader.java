/*
 * Sends an active log-upload request for a given business type and event type to the MTOP API
 * mtop.alibaba.abird.tlog.upload. The static initializer runs once when the class loads and
 * registers an AppMonitor metric under "vpm"/"tloguploader" with no measures and four dimensions.
 * uploadLog checks its arguments and writes them into the shared static uploadParams map. It then
 * serializes that whole map as the request data and starts the request with a TlogUploadListener
 * built from the same two values. The method is static synchronized, so calls lock on the class
 * and run one at a time while they change uploadParams and uploadApiId.
 */
package com.youku.YouKuTLogUploader;

import app.core.mtop.MtopProvider;
import app.core.tlog.TlogUploadListener;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.taobao.tao.log.TLog;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class YouKuTLogUploader {
    /**
     * Holds the handle returned for the most recent upload request; each successful build
     * overwrites it, and it keeps its old value if building throws first.
     */
    public static ApiID uploadApiId;
    
    /**
     * Shared by every call: each call overwrites only the businessType and eventType keys, and the
     * whole map becomes the request body.
     */
    public static HashMap<String,String> uploadParams = new HashMap<String,String>();
    
    public static String uploadTag;
    
    public static int uploadCount;
    
    public static String uploadScene;

    static {
        // The measure set is empty, so the metric is described only by the businessType,
        // eventType, result and ret dimensions.
        AppMonitor.register("vpm","tloguploader", MeasureSet.create(new String[0]), DimensionSet.create(java.util.Arrays.asList("businessType", "eventType", "result", "ret")));
    }

    /**
     *
     * @param businessType 业务类型 用于标记是那个业务主动上报了TLOG
     * @param eventType 事件类型 用于标记是出现了什么异常 让tlog主动上报
     * @param extend 自定义字典(当前未使用)
     * @param callback 上传结果回调(当前未使用)
     */
    public static synchronized void uploadLog(String businessType, String eventType,HashMap<String,String> extend,final UploadCallback callback) {
       // A null or empty value in either argument logs an error and returns before the map or
       // uploadApiId is touched, so no request is sent.
       if (null == businessType || businessType.length() <= 0 ||
               null == eventType || eventType.length() <= 0) {
           TLog.loge("YouKuTLogUploader", "YouKuTLogUploader", "TLOG主动上报请求参数错误");
           return;
       }

        // These puts run before the try block, so the map holds the latest values even if building
        // the request later throws.
        uploadParams.put("businessType", businessType);
        uploadParams.put("eventType", eventType);

        try {
            Mtop mtopInstance = MtopProvider.getMtop();
            // 构建请求业务对象
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.alibaba.abird.tlog.upload");
            request.setVersion("1.0");
            request.setNeedEcode(false);
            // The data string comes from the whole shared map, not only from the two arguments of
            // this call.
            request.setData(ReflectUtil.convertMapToDataStr(uploadParams));

            TlogUploadListener tlogUploadListener = new TlogUploadListener(null, businessType, eventType);
            // Any exception while getting the Mtop instance or building the request is caught and
            // printed, so callers never see a failure from this method.
            uploadApiId = mtopInstance.build(request, mtopInstance.g()).b(tlogUploadListener).e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static interface UploadCallback {
        /**
         * tlog上报完成之后的回调函数
         * @param isSuccess tlog上报的结果
         * @param errorCode tlog上报失败的错误码
         */
        public void onUploadResult(boolean isSuccess, YKTLogUploaderErrorCode errorCode);
    }

    public static enum YKTLogUploaderErrorCode{
        //网络错误或服务器异常
        YKTLogUploaderErrorCodeHost,
        //参数错误
        YKTLogUploaderErrorCodeParam,
        //服务端返回了错误码
        YKTLogUploaderErrorCodeResponse,
        //无错误
        YKTLogUploaderErrorCodeNone
    }
}
