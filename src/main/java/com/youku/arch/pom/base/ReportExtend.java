/*
 * Holds reporting data for a tracked item: final spm and scm strings, their separate parts, page
 * and tracking values, and extra arguments. formatReportExtend copies each field from a fastjson
 * object only when its key is present. The part fields let Action.handleReport build spm, scm and
 * arg1 later when those arrive empty. Cloneable lets callers copy a report before changing it.
 */
package com.youku.arch.pom.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.Map;

public class ReportExtend implements Serializable, Cloneable {

    public String spm;

    public String scm;

    public String trackInfo;

    public String arg1;

    public String pageName;

    public String utParam;

    /**
     * Dot-joined parts, spmAB then spmC then spmD, that Action.handleReport uses when spm is
     * empty; the scm parts work the same way.
     */
    public String spmAB;
    public String spmC;
    public String spmD;
    public String scmAB;
    public String scmC;
    public String scmD;
    public String pvid;
    public String feedId;

    public String tag;

    public String column;

    public String args1A;
    public String args1B;

    /**
     * Stays 0 when the index key is absent.
     */
    public int index;

    /**
     * Null unless the source object had an extraArgs object.
     */
    public Map<String, String> extraArgs;

    public boolean isCache;

    /**
     * Returns null for null input. Keys that are absent leave string fields null and index 0,
     * since the opt helpers are only called for keys that exist.
     */
    public static ReportExtend formatReportExtend(JSONObject reportJson) {
        ReportExtend report = null;
        if (reportJson != null) {
            report = new ReportExtend();
            if (reportJson.containsKey("spm")) {
                report.spm = DebugModule.optString(reportJson, "spm", "");
            }
            if (reportJson.containsKey("trackInfo")) {
                report.trackInfo = DebugModule.optString(reportJson, "trackInfo", "");
            }
            if (reportJson.containsKey("arg1")) {
                report.arg1 = DebugModule.optString(reportJson, "arg1", "");
            }
            if (reportJson.containsKey("scm")) {
                report.scm = DebugModule.optString(reportJson, "scm", "");
            }
            if (reportJson.containsKey("pageName")) {
                report.pageName = DebugModule.optString(reportJson, "pageName", "");
            }
            if (reportJson.containsKey("utParam")) {
                report.utParam = DebugModule.optString(reportJson, "utParam", "");
            }
            if (reportJson.containsKey("spmAB")) {
                report.spmAB = DebugModule.optString(reportJson, "spmAB", "");
            }
            if (reportJson.containsKey("spmC")) {
                report.spmC = DebugModule.optString(reportJson, "spmC", "");
            }
            if (reportJson.containsKey("spmD")) {
                report.spmD = DebugModule.optString(reportJson, "spmD", "");
            }
            if (reportJson.containsKey("scmAB")) {
                report.scmAB = DebugModule.optString(reportJson, "scmAB", "");
            }
            if (reportJson.containsKey("scmC")) {
                report.scmC = DebugModule.optString(reportJson, "scmC", "");
            }
            if (reportJson.containsKey("scmD")) {
                report.scmD = DebugModule.optString(reportJson, "scmD", "");
            }
            if (reportJson.containsKey("pvid")) {
                report.pvid = DebugModule.optString(reportJson, "pvid", "");
            }
            if (reportJson.containsKey("feedId")) {
                report.feedId = DebugModule.optString(reportJson, "feedId", "");
            }
            if (reportJson.containsKey("tag")) {
                report.tag = DebugModule.optString(reportJson, "tag", "");
            }
            if (reportJson.containsKey("column")) {
                report.column = DebugModule.optString(reportJson, "column", "");
            }

            if (reportJson.containsKey("args1A")) {
                report.args1A = DebugModule.optString(reportJson, "args1A", "");
            }

            if (reportJson.containsKey("args1B")) {
                report.args1B = DebugModule.optString(reportJson, "args1B", "");
            }

            if (reportJson.containsKey("index")) {
                report.index = DebugModule.optInt(reportJson, "index", 0);
            }

            // Read without a containsKey check; getJSONObject returns null for a missing key.
            // Otherwise the object is serialized and reparsed, the TypeReference subclass keeping
            // the generic type so fastjson builds a Map<String, String>.
            JSONObject extraArgs = reportJson.getJSONObject("extraArgs");
            if (extraArgs != null) {
                Map<String, String> map = JSON.parseObject(extraArgs.toJSONString(), new TypeReference<Map<String, String>>() {
                });
                report.extraArgs = map;
            }

            // isCache stays false when the key is missing.
            if (reportJson.containsKey("isCache")) {
                report.isCache = DebugModule.optBoolean(reportJson, "isCache", false);
            }

        }
        return report;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share one extraArgs map.
     * Because the class implements Cloneable, super.clone does not throw the declared exception
     * here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
