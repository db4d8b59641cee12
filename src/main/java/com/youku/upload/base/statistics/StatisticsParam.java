package com.youku.upload.base.statistics;

import java.util.HashMap;

/**
 * Tracking fields of an upload page or event: page name, arg1, spm/scm, the page's spm-cnt,
 * track info and extra properties.
 */
public class StatisticsParam {
    private String pageName;
    private String arg1;
    private String spm;
    private String scm;
    private String spmCnt;
    private String trackInfo;
    private HashMap<String, String> extend;

    /** A page's param: spmCnt is spmAB + ".0.0", which is also the spm until one is applied. */
    public static StatisticsParam create(String pageName, String spmAB, String arg1, String trackInfo) {
        StatisticsParam param = new StatisticsParam();
        param.pageName = pageName;
        param.spmCnt = spmAB + ".0.0";
        param.spm = param.spmCnt;
        param.arg1 = arg1;
        param.trackInfo = trackInfo;
        return param;
    }

    /** spm = prefix + c + separator + d. */
    public static void applySpm(String prefix, String c, String separator, String d, StatisticsParam param) {
        param.spm = prefix + c + separator + d;
    }

    /** scm = prefix + c + separator + d. */
    public static void applyScm(String prefix, String c, String separator, String d, StatisticsParam param) {
        param.scm = prefix + c + separator + d;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getSpm() {
        return spm;
    }

    public String getScm() {
        return scm;
    }

    public String getSpmCnt() {
        return spmCnt;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }

    public HashMap<String, String> getExtend() {
        return extend;
    }

    public void setExtend(HashMap<String, String> extend) {
        this.extend = extend;
    }
}
