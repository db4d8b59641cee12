package com.app.arch.page.common.track;

import android.content.Context;

import java.util.Map;

import app.report.page.PageReportParams;

/**
 * The page view report of a page: its name, its spm a.b and the properties sent with it (the
 * report's extras).
 */
public class OneArchPageUt extends PageReportParams {

    public String pageName;
    public String spmAB;

    public OneArchPageUt(Context context) {
        super(context);
    }

    /** Names the page and its spm a.b for the report. */
    public void setPageInfo(String pageName, String spmAB) {
        this.pageName = pageName;
        this.spmAB = spmAB;
    }

    public Map<String, String> getReportParams() {
        return getExtras();
    }

    /** The page's spm-cnt, "a.b.0.0", or null without an spm a.b. */
    public String getSpmCnt() {
        return spmAB == null ? null : spmAB + ".0.0";
    }
}
