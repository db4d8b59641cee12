package com.youku.messagecenter.service.statics;

import java.util.HashMap;

/**
 * Tracking fields of one message-center page: the page name, its spm (a and b parts known per page,
 * c and d parts per control) and the extra fields (arg1, scm, ...) as map entries.
 */
public class StatisticsParam extends HashMap<String, String> {
    public static final String KEY_SPM = "spm";
    public static final String KEY_ARG1 = "arg1";
    public static final String KEY_SCM = "scm";

    /** The spm a.b parts of the message-center pages whose callers give none. */
    public static final HashMap<String, String> PAGE_SPM_AB = new HashMap<>();

    static {
        PAGE_SPM_AB.put("page_ucsettings", "a2h09.13787126");
        PAGE_SPM_AB.put("page_ucsettings_privacy", "a2h09.13787127");
        PAGE_SPM_AB.put("page_ucsettings_blacklist", "a2h09.13787128");
        PAGE_SPM_AB.put("page_ucsettings_chat", "a2h09.13787129");
        PAGE_SPM_AB.put("page_ucsettings_complaint", "a2h09.24298737");
        PAGE_SPM_AB.put("page_ucmessagemy", "a2h09.8168129");
        PAGE_SPM_AB.put("page_ucmessagemy_fold", "a2h09.25751912");
        PAGE_SPM_AB.put("page_ucmessagedialogue", "a2h09.13774456");
    }

    public final String pageName;
    public String spmAB;

    public StatisticsParam(String pageName) {
        this.pageName = pageName;
        this.spmAB = PAGE_SPM_AB.containsKey(pageName) ? PAGE_SPM_AB.get(pageName) : "a2h09.0";
    }

    /** Sets the a.b parts; a full four-part spm is also accepted and kept as it is. */
    public StatisticsParam withSpm(String spm) {
        if (spm != null && spm.split("\\.").length >= 4) {
            put(KEY_SPM, spm);
        } else {
            this.spmAB = spm;
        }
        return this;
    }

    /** Completes the spm with the control's c.d parts after the page's a.b parts. */
    public StatisticsParam withSpmCD(String spmCD) {
        put(KEY_SPM, spmAB + "." + spmCD);
        return this;
    }

    public StatisticsParam withArg1(String arg1) {
        put(KEY_ARG1, arg1);
        return this;
    }

    public StatisticsParam withScm(String scm) {
        put(KEY_SCM, scm);
        return this;
    }

    /** The track info (JSON) of the event. */
    public StatisticsParam withTrackInfo(String trackInfo) {
        put("track_info", trackInfo);
        return this;
    }

    public StatisticsParam addExtend(String key, String value) {
        put(key, value);
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public String getArg1() {
        return get(KEY_ARG1);
    }

    /** The page's own spm, reported with the page view. */
    public String getSpmCnt() {
        return spmAB + ".0.0";
    }
}
