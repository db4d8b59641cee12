package com.youku.discover.presentation.sub.newdiscover.model;

import java.io.Serializable;
import java.util.Map;

/**
 * How a discover tab reports: its spm and scm parts, page name, track info and extra parameters.
 */
public class YKDiscoverReportExtendModel implements Serializable {
    public String pageName;
    public String pageSpm;
    public String arg1;
    public String spm;
    public String spmAB;
    public String spmC;
    public String spmD;
    public String scm;
    public String scmAB;
    public String scmC;
    public String scmD;
    public String trackInfo;
    public Map<String, String> trackParams;
    public Map<String, String> params;
    public Map<String, String> extraParams;
    /** Position of the tab, as the red-dot spm suffix. */
    public String m;
    /** The spm prefix of the red-dot report. */
    public String s;
}
