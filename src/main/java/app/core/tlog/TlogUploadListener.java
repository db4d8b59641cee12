package app.core.tlog;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.YouKuTLogUploader.YouKuTLogUploader;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Gets the answer of a log upload request: commits it to the "vpm"/"tloguploader" point with the
 * business type, event type, result and ret code, and tells the callback when one was given.
 */
public class TlogUploadListener implements e_2 {

    public final YouKuTLogUploader.UploadCallback callback;
    public final String businessType;
    public final String eventType;

    public TlogUploadListener(YouKuTLogUploader.UploadCallback callback, String businessType, String eventType) {
        this.callback = callback;
        this.businessType = businessType;
        this.eventType = eventType;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event != null ? event.a : null;
        boolean success = response != null && response.isApiSuccess();
        String ret = response != null && response.getRetCode() != null ? response.getRetCode() : "";
        DimensionValueSet dimensions = DimensionValueSet.create()
                .setValue("businessType", businessType)
                .setValue("eventType", eventType)
                .setValue("result", success ? "1" : "0")
                .setValue("ret", ret);
        AppMonitor.Stat.commit("vpm", "tloguploader", dimensions, MeasureValueSet.create());
        if (callback != null) {
            YouKuTLogUploader.YKTLogUploaderErrorCode code;
            if (success) {
                code = YouKuTLogUploader.YKTLogUploaderErrorCode.YKTLogUploaderErrorCodeNone;
            } else if (response == null || response.getResponseCode() <= 0) {
                code = YouKuTLogUploader.YKTLogUploaderErrorCode.YKTLogUploaderErrorCodeHost;
            } else {
                code = YouKuTLogUploader.YKTLogUploaderErrorCode.YKTLogUploaderErrorCodeResponse;
            }
            callback.onUploadResult(success, code);
        }
    }
}
