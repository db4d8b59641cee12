package com.youku.socialcircle.fragment;

import android.os.Bundle;

import app.circle.loader.CircleRequestBuilder;
import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;

import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.socialcircle.data.SquareTab;
import com.youku.uikit.report.ReportParams;

import common.base.report.CommonParams;

import java.io.Serializable;

/**
 * One tab of the social square (or of the social search result): the feed of its SquareTab, given
 * in the arguments under "bundleData" and requested through a CircleRequestBuilder. The page
 * reports under the tab's report params, or under the square's own page.
 */
public class SquareFragment extends CommonArchFragment {
    public static final String KEY_TAB = "bundleData";

    public static SquareFragment newInstance(SquareTab tab) {
        SquareFragment fragment = new SquareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TAB, tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SquareTab squareTab;

    /** The tab of this page; the square's discover tab when none was given. */
    public SquareTab getSquareTab() {
        if (squareTab == null) {
            Bundle args = getArguments();
            if (args == null) {
                // Asked while the fragment is built, before newInstance gives it its tab: not kept.
                return SquareTab.createDiscoverTab();
            }
            Serializable tab = args.getSerializable(KEY_TAB);
            squareTab = tab instanceof SquareTab ? (SquareTab) tab : SquareTab.createDiscoverTab();
        }
        return squareTab;
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        PageContainer pageContainer = new PageContainer(pageContext);
        pageContainer.setRequestBuilder(new CircleRequestBuilder(getSquareTab(), pageContainer));
        return pageContainer;
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        return new CircleRequestBuilder(getSquareTab(), getPageContainer());
    }

    /** The page container was made before the tab was given: its request follows the given tab. */
    @Override
    public void initArgument() {
        super.initArgument();
        getPageContainer().setRequestBuilder(generateRequestBuilder());
    }

    /** Where the page reports: the tab's report params, else the square's page. */
    public ReportParams getReportParams() {
        SquareTab tab = getSquareTab();
        if (tab.reportParams != null) {
            return tab.reportParams;
        }
        return CommonParams.create();
    }

    @Override
    public String getPageName() {
        String pageName = getReportParams().getPageName();
        return pageName != null ? pageName : CommonParams.SQUARE_PAGE_NAME;
    }

    @Override
    public void updatePvStatics() {
        if (getActivity() != null) {
            ReportParams.utFragmentEnter(getActivity(), getReportParams());
        }
    }
}
