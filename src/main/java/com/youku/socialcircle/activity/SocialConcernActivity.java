/*
 * Reuses SocialSquareActivity as the discover and attention page. It supplies its own report
 * params, the default node key RECOMMEND and a fixed two-tab list with discover first and concern
 * second.
 */
package com.youku.socialcircle.activity;

import com.youku.socialcircle.data.SquareTab;
import com.youku.uikit.report.ReportParams;

import common.base.report.CommonParams;

import java.util.ArrayList;
import java.util.List;

public class SocialConcernActivity extends SocialSquareActivity {
    @Override
    public ReportParams getReportParams() {
        return CommonParams.createReportParams("page_attentiondiscover", "attention.discover");
    }

    @Override
    public String getDefaultPageNodeKey() {
        return "RECOMMEND";
    }

    @Override
    public List<SquareTab> getDefTabList() {
        List<SquareTab> tabList = new ArrayList<>(2);
        tabList.add(SquareTab.createDiscoverTab());
        tabList.add(SquareTab.createConcernTab());
        return tabList;
    }
}
