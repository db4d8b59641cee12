/*
 * Holds one RecommendTabLoader per tab info in a set, plus listeners that are told when a tab's
 * items change. The adapter given to setTabAdapter supplies the selected tab that
 * getRecommendTabData() uses. Every loader lookup compares tab info by reference.
 */
package com.youku.newdetail.cms.framework.component;

import app.core.arch.item.ComponentItem;
import app.detail.recommend.ui.RecommendTabAdapter;
import app.detail.recommend.tab.RecommendTabLoader;
import app.detail.recommend.tab.TabDataListener;
import app.core.report.tlog.TLogReporter;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.recommend.RecommendComponentData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * detail中的可收集多个tab数据的component
 *
 * mTabList: 存储各tab对应的tab数据, 可以通过tab info取出数据
 * mTabChangeListenerList: tab数据变化的回调列表
 * mRecommendTabAdapter: tab的适配器,可以获取当前tab以获取对应的tab数据
 */
public class DetailRecommendReasonComponent extends DetailComponent {
    private Set<RecommendTabLoader> mTabList = new HashSet<>();
    private RecommendTabAdapter mRecommendTabAdapter;
    private ArrayList<TabDataListener> mTabChangeListenerList = new ArrayList<>(2);

    public DetailRecommendReasonComponent(IContext pageContext, Node parent) {
        super(pageContext, parent);
    }

    /** 如果已经存在，则返回之前创建的，否则创建新的tab */
    public RecommendTabLoader createIsNotExistRecommendTabData(
            RecommendComponentData.TabInfo tabInfo,String selectedVid,String unSelectAllSessions
    ) {
        // Because the lookup uses reference identity, a different TabInfo object with equal
        // content gets a new loader of its own.
        RecommendTabLoader tabLoader = getRecommendTabData(tabInfo, mTabList);
        if (tabLoader == null) {
            tabLoader = new RecommendTabLoader(tabInfo, this, selectedVid, unSelectAllSessions);
            // The loader's describe() text is reported to TLog each time a tab loader is created.
            TLogReporter.getInstance().reportTLog(
                    "播放页业务", "为你推荐",
                    "create tab info," + tabLoader.describe()
            );
            mTabList.add(tabLoader);
        }
        return tabLoader;
    }
    public void addTabInfoChangeListener(TabDataListener listener) {
        TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐", "add tab info change listener");
        mTabChangeListenerList.add(listener);
    }

    public RecommendTabAdapter getRecommendTabAdapter() {
        return mRecommendTabAdapter;
    }

    public RecommendTabLoader getRecommendTabData() {
        // With no adapter set, the lookup uses null and finds a loader only if one was created
        // with a null tab info.
        return getRecommendTabData(mRecommendTabAdapter == null ? null : mRecommendTabAdapter.selectedTab, mTabList);
    }
    public void notifyTabInfoChangeListener(RecommendComponentData.TabInfo tabInfo, List<ComponentItem> items) {
        // Listeners are notified from a copy, so a listener may add or remove listeners during
        // notification without breaking the loop.
        ArrayList<TabDataListener> listenerList = new ArrayList<>(mTabChangeListenerList);
        TLogReporter.getInstance().reportTLog(
                "播放页业务", "为你推荐",
                "notify tab info changed, listener size:" + listenerList.size()
        );
        for (TabDataListener listener : listenerList) {
            listener.onDataChange(tabInfo, items);
        }
    }

    public void removeTabInfoChangeListener(TabDataListener listener) {
        TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐", "remove tab info change listener");
        mTabChangeListenerList.remove(listener);
    }

    public void setTabAdapter(RecommendTabAdapter adapter) {
        mRecommendTabAdapter = adapter;
    }


    /**
     * 通过tabInfo取相应的数据
     */
    private RecommendTabLoader getRecommendTabData(RecommendComponentData.TabInfo tabInfo, Set<RecommendTabLoader> tabLoaderSet) {
        if (tabLoaderSet.isEmpty()) {
            return null;
        }
        for (RecommendTabLoader loader : tabLoaderSet) {
            // Tab infos are compared with ==, so only the exact object passed at creation finds
            // its loader.
            if (loader.tabInfo == tabInfo) {
                return loader;
            }
        }
        return null;
    }
}
