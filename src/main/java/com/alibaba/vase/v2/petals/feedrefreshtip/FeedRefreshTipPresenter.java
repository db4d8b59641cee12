/*
 * Presenter for the feed refresh tip: on init it binds an auto tracker to the rendered view, using
 * the report built by buildRefreshAction. buildRefreshAction takes the spm and scm AB parts from
 * the action of the module's first component's first item, and fixes the C and D parts to
 * feedreadlist and refreshbar. When that item has no report, fixed default AB values are used
 * instead.
 */
package com.alibaba.vase.v2.petals.feedrefreshtip;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class FeedRefreshTipPresenter extends AbsPresenter<com.youku.arch.v2.view.IContract$Model, FeedRefreshTipView, ComponentItem> {
    public FeedRefreshTipPresenter(String modelClass, String viewClass, View view, IService service, String config) {
        super(modelClass, viewClass, view, service, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Any throwable from building or binding the tracker is swallowed so init still completes;
        // the stack trace prints only when debug is enabled.
        try {
            AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildItemParamsWith(buildRefreshAction().getReportExtend(), null, null), "all_tracker");
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    public final Action buildRefreshAction() {
        Action action = new Action();
        action.report = new ReportExtend();
        Action itemAction = null;
        try {
            // An empty list, a null link or a property that is not a BasicItemValue throws here;
            // the throw is caught below and leaves itemAction null, so the defaults apply.
            itemAction = ((BasicItemValue) ((ComponentItem) ((ModuleComponent) this.mData.getModule().getComponents().get(0)).getItems().get(0)).getProperty()).action;
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        // Only the AB parts come from the source report; C and D are overwritten, so both branches
        // report under the same C and D.
        if (!(itemAction == null || itemAction.report == null)) {
            ReportExtend reportExtend = action.report;
            ReportExtend sourceReport = itemAction.report;
            reportExtend.spmAB = sourceReport.spmAB;
            reportExtend.spmC = "feedreadlist";
            reportExtend.spmD = "refreshbar";
            reportExtend.scmAB = sourceReport.scmAB;
            reportExtend.scmC = "feedreadlist";
            reportExtend.scmD = "refreshbar";
            return action;
        }
        // Fallback when no item report is available: same C and D as above, with fixed AB values.
        ReportExtend defaultReport = action.report;
        defaultReport.spmAB = "a2h04.8165646";
        defaultReport.spmC = "feedreadlist";
        defaultReport.spmD = "refreshbar";
        defaultReport.scmAB = "20140719.rcmd";
        defaultReport.scmC = "feedreadlist";
        defaultReport.scmD = "refreshbar";
        return action;
    }
}
