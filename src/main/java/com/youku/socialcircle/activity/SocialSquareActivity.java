package com.youku.socialcircle.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.core.arch.RequestBuilder;
import app.layer.view.BasePagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.socialcircle.data.SquareTab;
import com.youku.uikit.report.ReportParams;

import common.base.report.CommonParams;
import common.base.social.adapter.SearchPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The social square: one page (a SquareFragment) per tab of getDefTabList, opened on the tab of
 * getDefaultPageNodeKey. Subclasses give their own tabs, start node and report page.
 */
public class SocialSquareActivity extends GenericActivity {
    public List<SquareTab> tabs;

    /** The page the square reports under. */
    public ReportParams getReportParams() {
        return CommonParams.create();
    }

    /** The node of the tab the square opens on. */
    public String getDefaultPageNodeKey() {
        return SquareTab.NODE_DISCOVER;
    }

    /** The square's tabs, in their order. */
    public List<SquareTab> getDefTabList() {
        List<SquareTab> tabList = new ArrayList<>(1);
        tabList.add(SquareTab.createDiscoverTab());
        return tabList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        YKTrackerManager.Holder.INSTANCE.attach(this);
        super.onCreate(savedInstanceState);
        CommonParams.init();
        tabs = getDefTabList();
        applyTabs(tabs);
    }

    /**
     * Shows the tabs: numbered in order, reported under the square's page when they have no report
     * params of their own, opened on the tab of getDefaultPageNodeKey.
     */
    public void applyTabs(List<SquareTab> tabList) {
        tabs = tabList;
        int selected = 0;
        for (int i = 0; i < tabs.size(); i++) {
            SquareTab tab = tabs.get(i);
            tab.index = i;
            if (tab.reportParams == null) {
                tab.reportParams = getReportParams();
            }
            if (tab.nodeKey != null && tab.nodeKey.equals(getDefaultPageNodeKey())) {
                selected = i;
            }
        }
        if (mViewPagerAdapter instanceof SearchPagerAdapter) {
            ((SearchPagerAdapter) mViewPagerAdapter).setTabs(tabs);
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(selected, false);
        }
    }

    /** Reloads the square: its tabs are read again and the pages rebuilt. */
    public void refreshTabs() {
        applyTabs(getDefTabList());
        refreshViewPager();
    }

    /** A page-level answer: its data, when parseTabData gives tabs from it, replaces the tabs. */
    @SuppressWarnings("unchecked")
    public void onTabResponse(com.youku.arch.io.IResponse response) {
        if (response == null || !response.isSuccess() || response.getJsonObject() == null) {
            return;
        }
        List parsed = parseTabData(response.getJsonObject());
        if (parsed != null && !parsed.isEmpty()) {
            applyTabs((List<SquareTab>) parsed);
            refreshViewPager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportParams.utFragmentEnter(this, getReportParams());
    }

    @Override
    public String getPageName() {
        return getReportParams().getPageName();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_social_square_layout;
    }

    @Override
    public int getViewPagerResId() {
        return R.id.socialSquareViewPager;
    }

    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fm) {
        return new SearchPagerAdapter(this, fm);
    }

    /** The tabs are the square's own; there is no page-level request. */
    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public List parseTabData(JSONObject jsonObject) {
        return null;
    }
}
