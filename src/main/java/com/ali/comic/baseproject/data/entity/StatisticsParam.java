package com.ali.comic.baseproject.data.entity;

import java.util.Map;

/**
 * One UT report of the comic pages: the page, arg1, the spm, scm and track info of what was shown
 * or clicked, and extra params (extend).
 */
public class StatisticsParam {
    public String pageName;
    public String arg1;
    public String spm;
    public String scm;
    public String trackInfo;
    public Map<String, String> extend;

    public String getPageName() {
        return pageName;
    }

    public String getArg1() {
        return arg1;
    }

    public String getSpm() {
        return spm;
    }

    public String getScm() {
        return scm;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }
}
