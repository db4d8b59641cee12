package com.youku.detail.dto;

import com.youku.onepage.service.detail.action.bean.ReportBean;

/**
 * A copy of a card's report that a view changes for its own click or exposure report (another
 * spm D or scm), leaving the card's report as it is.
 */
public class ModifyReportBean extends ReportBean {

    public ModifyReportBean(ReportBean report) {
        if (report == null) {
            return;
        }
        setSpmAB(report.getSpmAB());
        setSpmC(report.getSpmC());
        setSpmD(report.getSpmD());
        setScmAB(report.getScmAB());
        setScmC(report.getScmC());
        setScmD(report.getScmD());
        setArg1(report.getArg1());
        setTrackInfoStr(report.getTrackInfoStr());
    }
}
