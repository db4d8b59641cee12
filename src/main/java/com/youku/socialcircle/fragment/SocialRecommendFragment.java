/*
 * Reports this square page under the fixed name page_attentiondiscover with spm
 * attention.discover, and keeps the parent's page name.
 */
package com.youku.socialcircle.fragment;

import com.youku.uikit.report.ReportParams;

import common.base.report.CommonParams;

public class SocialRecommendFragment extends SquareFragment {

    @Override
    public String getPageName() {
        return super.getPageName();
    }

    @Override
    public ReportParams getReportParams() {
        return CommonParams.createReportParams("page_attentiondiscover", "attention.discover");
    }
}
