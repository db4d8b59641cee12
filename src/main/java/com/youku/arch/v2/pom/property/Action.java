/*
 * Parses a navigation or click action (type, value, extra and two report blocks) from JSON. When
 * the report data is read through getReportExtend, tracking fields in the chosen report object are
 * filled in place from their parts.
 */
package com.youku.arch.v2.pom.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;

import java.io.Serializable;

public class Action implements Serializable {
    public String value; // Action的value数据
    public String type; //Action的type数据
    public Extra extra; // Action的Extra数据

    public ReportExtend reportExtend;
    public ReportExtend report;

    /**
     * Returns null for a null json; type and value fall back to "" when present but unreadable,
     * and stay null when absent.
     */
    public static Action formatAction(JSONObject json) {
        Action action = null;
        if (json != null) {
            action = new Action();
            if (json.containsKey("type")) {
                action.type = DebugModule.optString(json, "type", "");
            }
            if (json.containsKey("value")) {
                action.value = DebugModule.optString(json, "value", "");
            }
            if (json.containsKey("extra")) {
                action.extra = Extra.formatExtra(json.getJSONObject("extra"));
            }
            if (json.containsKey("report")) {
                action.report = ReportExtend.formatReportExtend(json.getJSONObject("report"));
            }
            if (json.containsKey("reportExtend")) {
                action.reportExtend = ReportExtend.formatReportExtend(json.getJSONObject("reportExtend"));
            }
        }
        return action;
    }

    /**
     * Fills missing fields on the passed object itself. For example, spmAB "a.b", spmC "c", spmD
     * "d" give spm "a.b.c.d", and arg1 becomes "d" if it was empty. Scm is assembled the same way.
     * Each step runs only while its target is empty, so calling it again does not rebuild a value.
     */
    private void handleReport(ReportExtend reportExtend){
        if(reportExtend == null){
            return;
        }
        if(TextUtils.isEmpty(reportExtend.spm) && !TextUtils.isEmpty(reportExtend.spmAB)){
            reportExtend.spm = reportExtend.spmAB + "." + reportExtend.spmC + "." + reportExtend.spmD;
        }

        if(TextUtils.isEmpty(reportExtend.scm) && !TextUtils.isEmpty(reportExtend.scmAB)){
            reportExtend.scm = reportExtend.scmAB + "." + reportExtend.scmC + "." + reportExtend.scmD;
        }

        if(TextUtils.isEmpty(reportExtend.arg1)){
            reportExtend.arg1 = reportExtend.spmD;
        }
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * Prefers reportExtend and falls back to report. Whichever is chosen is completed by
     * handleReport before it is returned, and null is returned when both are null.
     */
    public ReportExtend getReportExtend() {
        if(reportExtend != null){
            handleReport(reportExtend);
            return reportExtend;
        }else{
            handleReport(report);
            return report;
        }
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Points both fields at the same object, so getReportExtend returns it whichever branch it
     * takes.
     */
    public void setReportExtend(ReportExtend report) {
        this.report = report;
        this.reportExtend = report;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
