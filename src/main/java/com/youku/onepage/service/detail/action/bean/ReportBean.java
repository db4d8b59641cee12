package com.youku.onepage.service.detail.action.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * What a click or an exposure reports: its spm and scm codes (a.b.c.d), the event name (arg1)
 * and the track info of the node it belongs to.
 */
public class ReportBean implements Serializable {
    private String spmAB;
    private String spmC;
    private String spmD;
    private String scmAB;
    private String scmC;
    private String scmD;
    private String arg1;
    private String utParam;
    private String moduleId;
    private String pageName;
    private String componentId;
    private String trackInfoStr;
    private String halfScreenTrackInfoStr;
    private TrackInfoBean trackInfo;
    private TrackInfoBean halfTrackInfo;

    /** The node's track info ("trackInfo" in the report json). */
    public static class TrackInfoBean implements Serializable {
        private String pageid;
        private String drawerid;
        private String componentInstanceId;
        private String component_id;
        private String fathercomponent_id;
        private String source;
        private String pvv_vid;
        private String pvv_sid;

        static TrackInfoBean parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            TrackInfoBean bean = new TrackInfoBean();
            bean.pageid = json.getString("pageid");
            bean.drawerid = json.getString("drawerid");
            bean.componentInstanceId = json.getString("componentInstanceId");
            bean.component_id = json.getString("component_id");
            bean.fathercomponent_id = json.getString("fathercomponent_id");
            bean.source = json.getString("source");
            bean.pvv_vid = json.getString("pvv_vid");
            bean.pvv_sid = json.getString("pvv_sid");
            return bean;
        }

        public String getPageid() {
            return pageid;
        }

        public String getDrawerid() {
            return drawerid;
        }

        public String getComponentInstanceId() {
            return componentInstanceId;
        }

        public String getComponent_id() {
            return component_id;
        }

        public String getFathercomponent_id() {
            return fathercomponent_id;
        }

        public String getSource() {
            return source;
        }

        public void setComponent_id(String componentId) {
            this.component_id = componentId;
        }

        public void setFathercomponent_id(String fatherComponentId) {
            this.fathercomponent_id = fatherComponentId;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPvv_vid() {
            return pvv_vid;
        }

        public void setPvv_vid(String pvvVid) {
            this.pvv_vid = pvvVid;
        }

        public String getPvv_sid() {
            return pvv_sid;
        }

        public void setPvv_sid(String pvvSid) {
            this.pvv_sid = pvvSid;
        }
    }

    public static ReportBean parserReportBean(JSONObject json) {
        if (json == null) {
            return null;
        }
        ReportBean bean = new ReportBean();
        bean.spmAB = json.getString("spmAB");
        bean.spmC = json.getString("spmC");
        bean.spmD = json.getString("spmD");
        bean.scmAB = json.getString("scmAB");
        bean.scmC = json.getString("scmC");
        bean.scmD = json.getString("scmD");
        bean.arg1 = json.getString("arg1");
        bean.utParam = json.getString("utParam");
        bean.moduleId = json.getString("moduleId");
        bean.pageName = json.getString("pageName");
        bean.componentId = json.getString("componentId");
        JSONObject trackInfo = json.getJSONObject("trackInfo");
        bean.trackInfo = TrackInfoBean.parse(trackInfo);
        bean.trackInfoStr = trackInfo == null ? null : trackInfo.toJSONString();
        JSONObject halfTrackInfo = json.getJSONObject("halfScreenTrackInfo");
        bean.halfTrackInfo = TrackInfoBean.parse(halfTrackInfo);
        bean.halfScreenTrackInfoStr = halfTrackInfo == null ? null : halfTrackInfo.toJSONString();
        return bean;
    }

    private static String join(String ab, String c, String d) {
        StringBuilder sb = new StringBuilder(ab == null ? "" : ab);
        sb.append('.').append(c == null ? "" : c).append('.').append(d == null ? "" : d);
        return sb.toString();
    }

    public String getSPMABCD() {
        return join(spmAB, spmC, spmD);
    }

    public String getSCMABCD() {
        return join(scmAB, scmC, scmD);
    }

    public String getSpmAB() {
        return spmAB;
    }

    public String getSpmC() {
        return spmC;
    }

    public void setSpmC(String spmC) {
        this.spmC = spmC;
    }

    public String getSpmD() {
        return spmD;
    }

    public void setSpmD(String spmD) {
        this.spmD = spmD;
    }

    public String getScmAB() {
        return scmAB;
    }

    public void setScmAB(String scmAB) {
        this.scmAB = scmAB;
    }

    public String getScmC() {
        return scmC;
    }

    public String getScmD() {
        return scmD;
    }

    public void setScmD(String scmD) {
        this.scmD = scmD;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getUtParam() {
        return utParam;
    }

    public String getPageName() {
        return pageName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getComponentId() {
        return componentId;
    }

    public TrackInfoBean getTrackInfo() {
        return trackInfo;
    }

    public String getTrackInfoStr() {
        return trackInfoStr;
    }

    public void setTrackInfoStr(String trackInfoStr) {
        this.trackInfoStr = trackInfoStr;
        if (!TextUtils.isEmpty(trackInfoStr)) {
            try {
                this.trackInfo = TrackInfoBean.parse(JSONObject.parseObject(trackInfoStr));
            } catch (RuntimeException e) {
                this.trackInfo = null;
            }
        }
    }

    public TrackInfoBean getHalfTrackInfo() {
        return halfTrackInfo;
    }

    public TrackInfoBean getTrackInfoHalfScreen() {
        return halfTrackInfo;
    }

    public String getHalfScreenTrackInfoStr() {
        return halfScreenTrackInfoStr;
    }

    public void setSpmAB(String spmAB) {
        this.spmAB = spmAB;
    }

    public void setScmC(String scmC) {
        this.scmC = scmC;
    }

    /** Sets the whole spm "A.B.C.D": A.B, C and D as getSPMABCD joins them. */
    public void setSpmABCD(String spm) {
        String[] parts = splitABCD(spm);
        spmAB = parts[0];
        spmC = parts[1];
        spmD = parts[2];
    }

    /** Sets the whole scm "A.B.C.D": A.B, C and D as getSCMABCD joins them. */
    public void setScmABCD(String scm) {
        String[] parts = splitABCD(scm);
        scmAB = parts[0];
        scmC = parts[1];
        scmD = parts[2];
    }

    /** "a.b.c.d" as {"a.b", "c", "d"}; missing parts are null. */
    private static String[] splitABCD(String value) {
        String[] out = new String[3];
        if (value == null) {
            return out;
        }
        String[] parts = value.split("\\.", 4);
        out[0] = parts.length >= 2 ? parts[0] + "." + parts[1] : parts[0];
        out[1] = parts.length >= 3 ? parts[2] : null;
        out[2] = parts.length >= 4 ? parts[3] : null;
        return out;
    }
}
