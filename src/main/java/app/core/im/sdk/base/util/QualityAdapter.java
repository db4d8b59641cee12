package app.core.im.sdk.base.util;

import app.core.stats.StatsReporter;

import java.util.HashMap;

/** Reports a failed image upload of the IM chain, the counterpart of the upload_success record. */
public class QualityAdapter {

    /** stage names where the upload stopped (onCancel, onFailure, imgUrlEmpty). */
    public static void reportFailure(String filePath, String code, String message, String stage) {
        HashMap<String, String> extInfoMap = new HashMap<>();
        extInfoMap.put("chainName", "IM");
        extInfoMap.put("nodeName", "upload");
        extInfoMap.put("indexB", "upload_image");
        extInfoMap.put("code", code);
        extInfoMap.put("msg", message);
        extInfoMap.put("stage", stage);
        extInfoMap.put("filePath", filePath);
        extInfoMap.put("receivelocaltime", String.valueOf(System.currentTimeMillis()));
        StatsReporter.report("page_ucmessagedialogue", 19999, "upload_fail", "", "FULL_TRACE", extInfoMap);
    }
}
