package com.youku.phone.cmsbase.dto;

import java.io.Serializable;

/**
 * The report data of a CMS action, as the server sends it: spm (and its a.b part), scm, page
 * name, arg1 and track info.
 */
public class ReportExtendDTO implements Serializable {
    public String spm;
    public String spmAB;
    public String scm;
    public String pageName;
    public String arg1;
    public String trackInfo;
}
