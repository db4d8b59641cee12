/*
 * Hosts the discover page's tab bar and view pager, and keeps track of which tab page is selected.
 * Most host calls, such as back press, key events, scroll-and-refresh and red-dot updates, go
 * either to the selected page or to the page found by tab tag. setDiscoverWrapperModel is the main
 * entry point: it may swap the header for a new mode, picks the default tab, hands the tab models
 * to the adapter, moves to the chosen tab and then updates red counts. pagerAdapter, contentView
 * and discoverRequestModel must be set before that call, because it uses them without null checks.
 * selectTab only records the index and title, while selectTabInternal also resolves
 * currentSelectTab, which ensureSelected fills in on demand.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.SupportLazyCreatorViewPager;
import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;
import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverReportExtendModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;

import shared.app.community.badge.RedBadgeManager;
import discover.newdiscover.ui.TabLayoutView;
import discover.newdiscover.ui.TabSelectListener;
import shared.app.discover.page.sub.home.adapter.TabPagerAdapter;
import app.discover.model.DiscoverWrapper;
import app.discover.model.FunctionTabInfo;
import app.discover.host.DiscoverTabHost;
import app.discover.host.DiscoverTabLoginHost;
import app.discover.content.helper.ContentTabSelectListener;
import app.discover.content.helper.PageTitleUpdater;
import app.discover.content.helper.TabReselectHandler;
import app.discover.content.helper.TabReselectListener;
import shared.app.log.core.AppLog;
import app.feed.player.util.FeedPlayerUtils;
import common.collection.ListUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述:发现导航栏
 */
public class YKDiscoverContentView extends FrameLayout implements DiscoverTabHost {
    public static final String TAG = YKDiscoverContentView.class.getSimpleName();
    // 主视图
    public View rootView;
    // 主视图
    public View contentView;
    // tab标题栏
    public TabLayoutView tabLayout;

    /**
     * Notified first on every selectTab and selectTabInternal call, even when selectTabInternal
     * then rejects the position as out of range.
     */
    public TabSelectListener tabSelectListener;
    public Context context;
    public String currentTabTitle;
    /**
     * Indexes both discoverWrapperModel.channelModels and the adapter's pages, so the two lists
     * are expected to line up.
     */
    public int currentTabIndex;
    // 模块数据
    public DiscoverWrapper discoverWrapperModel;
    // 当前TabFragment
    public DiscoverTabLoginHost currentSelectTab;
    // 上次的TabIndex
    public int lastTabIndex;

    /**
     * Driven directly only when there is no tab layout; after a header swap it is attached to the
     * new tab layout.
     */
    public YKDiscoverNoScrollViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public YKDiscoverMainFragment discoverMainFragment;
    public DiscoverTopHeaderContainer topHeaderContainer;
    /**
     * Carries a requested tab as a position or a tag in subtitle; updateDefaultTabSelected clears
     * both unless the data came from local cache.
     */
    public FunctionTabInfo discoverRequestModel;
    /**
     * Expected to be a YKDiscoverMainFragment, because setDiscoverWrapperModel casts it to that
     * type when the header mode changes.
     */
    public TabReselectListener topViewModeListener;

    public YKDiscoverContentView(Context context) {
        super(context);
        init();
    }

    public YKDiscoverContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YKDiscoverContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.yk_new_discover_main_content, this);
    }

    /**
     * Only the upper bound is checked here; getPageFragmentSafe also rejects negative positions.
     */
    public final DiscoverTabLoginHost getPageFragment(int position) {
        if (pagerAdapter == null || position >= pagerAdapter.getCount()) {
            return null;
        }
        return pagerAdapter.getPage(position);
    }

    public DiscoverTabLoginHost getPageFragmentSafe(int position) {
        if (pagerAdapter == null) {
            return null;
        }
        int count = pagerAdapter.getCount();
        if (position < 0 || position >= count) {
            return null;
        }
        return pagerAdapter.getPage(position);
    }

    /**
     * Resolves the index through indexOfTag, so when several tabs share a tag, the last one wins.
     */
    public final DiscoverTabLoginHost getFragmentByTag(String tabTag) {
        if (pagerAdapter == null) {
            return null;
        }
        int count = pagerAdapter.getCount();
        int index = indexOfTag(tabTag);
        if (index < 0 || index >= count) {
            return null;
        }
        return pagerAdapter.getPage(index);
    }

    /**
     * Scans the tab models from the end and returns the index of the last tab with an equal tag,
     * but only if the adapter yields a non-null fragment for it. An empty tag, no adapter or no
     * match gives -1. For example, tags [a, b, a] with tag a return 2.
     */
    public final int indexOfTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }
        if (pagerAdapter == null) {
            return -1;
        }
        // The last page whose tab carries this tag
        Fragment fragment = null;
        for (int i = pagerAdapter.tabModels.size() - 1; i >= 0; i--) {
            if (tag.equals(pagerAdapter.tabModels.get(i).getTag())) {
                fragment = pagerAdapter.getItem(i);
                break;
            }
        }
        if (fragment != null) {
            for (int i = pagerAdapter.tabModels.size() - 1; i >= 0; i--) {
                if (tag.equals(pagerAdapter.tabModels.get(i).getTag())) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * If no page is resolved yet, re-selects currentTabIndex with source 0. That fills
     * currentSelectTab when the index is in range. A false result means no page could be resolved,
     * and callers then skip their forwarding.
     */
    public boolean ensureSelected() {
        if (currentSelectTab == null) {
            selectTabInternal(currentTabIndex, 0);
            if (currentSelectTab == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks the model selected, attaches the request model, clears autoJump, and records the title
     * and index before notifying the listener with source 0. currentSelectTab is left as it was.
     */
    public void selectTab(int position, YKDiscoverTabTypeModel model) {
        model.selected = true;
        model.requestModel = discoverRequestModel;
        model.autoJump = false;
        currentTabTitle = model.getTitle();
        currentTabIndex = position;
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(position, 0);
        }
    }

    /**
     * Returns mode 0 when no header container is set.
     */
    public int getCurrentMode() {
        return topHeaderContainer != null ? topHeaderContainer.getCurrentMode() : 0;
    }

    public DiscoverTabLoginHost getCurrentSelectTab() {
        return currentSelectTab;
    }

    /**
     * Returns -1 when no page can be resolved, even if an index is stored.
     */
    public int getCurrentTabIndex() {
        if (!ensureSelected()) {
            return -1;
        }
        return currentTabIndex;
    }

    /**
     * Reads the report data of the model at currentTabIndex; the result is null when there is no
     * such model or it has no report data.
     */
    public String getCurrentTabPageName() {
        if (!ensureSelected()) {
            return null;
        }
        YKDiscoverReportExtendModel extendModel = getSelectReportExtendInfo();
        return extendModel != null ? extendModel.pageName : null;
    }

    public String getCurrentTabPageSpm() {
        if (!ensureSelected()) {
            return null;
        }
        YKDiscoverReportExtendModel extendModel = getSelectReportExtendInfo();
        return extendModel != null ? extendModel.pageSpm : null;
    }

    public DiscoverWrapper getDiscoverWrapperModel() {
        return this.discoverWrapperModel;
    }

    public YKDiscoverReportExtendModel getSelectReportExtendInfo() {
        YKDiscoverTabTypeModel model = getSelectTabModelInfo();
        return model != null ? model.reportExtend : null;
    }

    /**
     * Read from the wrapper's channel models rather than from the adapter, so it reflects the data
     * last passed to setDiscoverWrapperModel.
     */
    public YKDiscoverTabTypeModel getSelectTabModelInfo() {
        if (discoverWrapperModel == null) {
            return null;
        }
        return ListUtils.getOrNull(discoverWrapperModel.channelModels, currentTabIndex);
    }

    public String getSelectTabModelInfoTag() {
        YKDiscoverTabTypeModel tabTypeModel = getSelectTabModelInfo();
        return (tabTypeModel == null) ? null : tabTypeModel.getTag();
    }

    public String getSelectTabModelInfoTitle() {
        YKDiscoverTabTypeModel tabTypeModel = getSelectTabModelInfo();
        return (tabTypeModel == null) ? null : tabTypeModel.getTitle();
    }

    @Override
    public YKDiscoverTabView getSelectedTabView() {
        if (!ensureSelected()) {
            boolean debug = AppLog.DEBUG;
            return null;
        }
        return currentSelectTab.getSelectedTabView();
    }

    /**
     * Both listeners are bound to this view. This runs again after a header swap, because the old
     * tab layout's listeners are cleared there.
     */
    public void bindTabListeners() {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setOnTabSelectListener(new ContentTabSelectListener(this));
        tabLayout.setOnTabClickListener(new TabReselectHandler(this));
    }

    @Override
    public void hideRedDot(String tabTag) {
        if (TextUtils.isEmpty(tabTag)) {
            return;
        }
        DiscoverTabHost pageFragment = getFragmentByTag(tabTag);
        if (pageFragment != null) {
            pageFragment.hideRedDot(tabTag);
        }
    }

    /**
     * Re-runs default selection only while a request is still pending. In the
     * setDiscoverWrapperModel path, the request has already been cleared unless the data is local
     * cache. Returns whether the adapter has a page at currentTabIndex. It moves to that tab
     * through the tab layout, or through the pager directly if there is no tab layout.
     */
    public boolean applyTabs(List<YKDiscoverTabTypeModel> tabTypeModels) {
        if (!TextUtils.isEmpty(discoverRequestModel.subtitle) || discoverRequestModel.position >= 0) {
            updateDefaultTabSelected(tabTypeModels);
        }
        boolean find = pagerAdapter.getPage(currentTabIndex) != null;
        lastTabIndex = currentTabIndex;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(currentTabIndex);
        } else {
            viewPager.setCurrentItem(currentTabIndex);
        }
        return find;
    }

    @Override
    public boolean isRedDotVisible(String tabTag) {
        if (TextUtils.isEmpty(tabTag)) {
            return false;
        }
        DiscoverTabHost pageFragment = getFragmentByTag(tabTag);
        if (pageFragment == null || !pageFragment.isRedDotVisible(tabTag)) {
            return false;
        }
        return true;
    }

    /**
     * Picks the tab in priority order. First, the first tab matching the requested position or tag
     * is selected. Next, if a subtitle was requested and nothing matched, the recommendation tab
     * is selected. Last, if no title is recorded, or the data is fresh and nothing matched, the
     * index from defaultChannel is used. For example, with tags [hot, commend, follow] and
     * subtitle follow, tab 2 is selected; with subtitle x, tab 1 is selected.
     */
    public void updateDefaultTabSelected(List<YKDiscoverTabTypeModel> tabTypeModels) {
        if (tabTypeModels != null && tabTypeModels.size() > 0) {
            boolean needJumpToCertainTab = false;
            int i = 0;
            int recIndex = -1;
            while (true) {
                if (i >= tabTypeModels.size()) {
                    break;
                }
                YKDiscoverTabTypeModel tabTypeModel = tabTypeModels.get(i);
                // Only tabs scanned before a match count here, and the last such tag match is
                // kept.
                if (tabTypeModel != null && "commend".equals(tabTypeModel.getTag())) {
                    recIndex = i;
                }
                if (AppLog.DEBUG) {
                    Object arg = tabTypeModel != null ? tabTypeModel.getTag() : "is null";
                    AppLog.log(TAG, "updateDefaultTabSelectedInner, recIndex=" + recIndex + ",tabTypeModel=" + arg);
                }
                // Overwritten on each pass, so after the loop it is true only if a match ended the
                // loop.
                needJumpToCertainTab = needJumpToCertainTab(i, tabTypeModel);
                if (!needJumpToCertainTab) {
                    i++;
                } else {
                    if (AppLog.DEBUG) {
                        Object arg = tabTypeModel != null ? tabTypeModel.getTag() : "is null";
                        AppLog.log(TAG, "needJumpToCertainTab, recIndex=" + recIndex + ",tabTypeModel=" + arg);
                    }
                    selectTab(i, tabTypeModel);
                    break;
                }
            }
            // Fallback by title scans every tab and keeps the last one with that title.
            if (recIndex == -1) {
                for (int titleIndex = 0; titleIndex < tabTypeModels.size(); titleIndex++) {
                    YKDiscoverTabTypeModel titleModel = tabTypeModels.get(titleIndex);
                    if (titleModel != null && "推荐".equals(titleModel.getTitle())) {
                        recIndex = titleIndex;
                    }
                }
            }
            // i equal to the size means the loop reached the end without any match.
            if (this.discoverRequestModel.subtitle != null && recIndex != -1 && i == tabTypeModels.size()) {
                YKDiscoverTabTypeModel recModel = tabTypeModels.get(recIndex);
                recModel.getTag();
                if (AppLog.DEBUG) {
                    AppLog.log(TAG, "not find matching, recIndex=" + recIndex + ",ykDiscoverTabTypeModel=" + recModel.getTag());
                }
                selectTab(recIndex, recModel);
                needJumpToCertainTab = true;
            }
            // currentTabTitle may still hold an earlier selection. So with local-cache data and no
            // match, the previous index and title are kept.
            if (currentTabTitle == null || (!discoverWrapperModel.localCache && !needJumpToCertainTab)) {
                int tmp = (int) this.discoverWrapperModel.defaultChannel;
                // An out-of-range default falls back to the recommendation tab, or to 0 if there
                // is none. For example, defaultChannel 5 with 3 tabs and recIndex 1 gives 1.
                if (tmp < 0 || tmp >= tabTypeModels.size()) {
                    if (recIndex == -1) {
                        tmp = 0;
                    } else {
                        tmp = recIndex;
                    }
                }
                if (AppLog.DEBUG) {
                    AppLog.log(TAG, "not find matching, mCurrentSelectTabTitle=" + currentTabTitle
                            + ",discoverWrapperModel.isLocalCache()=" + discoverWrapperModel.localCache
                            + ",hasShowSpecificTab=" + needJumpToCertainTab + ",defaultIndex=" + tmp);
                }
                selectTab(tmp, tabTypeModels.get(tmp));
            }
        }
        // Clearing the request keeps later calls from applying it again. It is kept for
        // local-cache data, so the next call, such as applyTabs or a later fresh load, can still
        // apply it.
        if (discoverWrapperModel == null || !discoverWrapperModel.localCache) {
            discoverRequestModel.position = -1;
            discoverRequestModel.subtitle = null;
        }
    }

    /**
     * A tab matches when its index equals the requested position or its tag equals the requested
     * subtitle. It never matches when the request or the model is null.
     */
    private boolean needJumpToCertainTab(int index, YKDiscoverTabTypeModel tabTypeModel) {
        if (discoverRequestModel != null && tabTypeModel != null && AppLog.DEBUG) {
            AppLog.log(TAG, "needJumpToCertainTab, tabIndex=" + index + ",tabTypeModel=" + tabTypeModel.getTag() + ",discoverRequestModel=" + discoverRequestModel.subtitle);
        }
        return discoverRequestModel != null && tabTypeModel != null &&
                (index == discoverRequestModel.position || FeedPlayerUtils.isEqual(tabTypeModel.getTag(), discoverRequestModel.subtitle));
    }

    /**
     * -1 does nothing. A positive redCount shows the number; otherwise hasRedDot shows a dot as
     * count 0; otherwise nothing changes. Any other index must lie within channelModels.
     */
    public final void updateRedCount(int index) {
        if (index == -1) {
            return;
        }
        YKDiscoverTabTypeModel tabTypeModel = discoverWrapperModel.channelModels.get(index);
        if (tabTypeModel.redCount > 0) {
            setRedCount(tabTypeModel.getTag(), tabTypeModel.redCount);
        } else if (tabTypeModel.hasRedDot) {
            setRedCount(tabTypeModel.getTag(), 0);
        }
    }

    /**
     * The external listener hears about every position before the range check. In-range positions
     * then update the title, the page and the index, in that order.
     */
    public final void selectTabInternal(int position, int fromWhich) {
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(position, fromWhich);
        }
        if (position < 0 || position >= this.pagerAdapter.getCount()) {
            return;
        }
        // This reaches the page being left, because currentSelectTab is replaced only after this
        // notification.
        if (currentSelectTab instanceof TabSelectListener) {
            ((TabSelectListener) currentSelectTab).onTabSelect(position, fromWhich);
        }
        // The cast requires the adapter to return a String title; any other CharSequence would
        // throw ClassCastException.
        currentTabTitle = ((String) pagerAdapter.getPageTitle(position)).toString();
        this.currentSelectTab = pagerAdapter.getPage(position);
        this.currentTabIndex = position;
    }

    @Override
    public boolean onBackPressed() {
        if (!ensureSelected()) {
            boolean debug = AppLog.DEBUG;
            return false;
        }
        return currentSelectTab.onBackPressed();
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        if (!ensureSelected()) {
            boolean debug = AppLog.DEBUG;
            return false;
        }
        return currentSelectTab.onKeyDown(event);
    }

    @Override
    public void scrollTopAndRefresh() {
        if (!ensureSelected()) {
            boolean debug = AppLog.DEBUG;
            return;
        }
        currentSelectTab.scrollTopAndRefresh();
    }

    @Override
    public void scrollTopAndRefreshWithNoLoad() {
        if (!ensureSelected()) {
            boolean debug = AppLog.DEBUG;
        } else {
            currentSelectTab.scrollTopAndRefreshWithNoLoad();
        }
    }

    /**
     * Has an effect only once the adapter is set.
     */
    public void setClearCacheWhenPageDestroy(boolean clearCacheWhenPageDestroy) {
        if (pagerAdapter != null) {
            pagerAdapter.clearCacheWhenPageDestroy = clearCacheWhenPageDestroy;
        }
    }

    public void setDiscoverMainFragment(YKDiscoverMainFragment discoverMainFragment) {
        this.discoverMainFragment = discoverMainFragment;
    }

    public void setDiscoverRequestModel(FunctionTabInfo discoverRequestModel) {
        this.discoverRequestModel = discoverRequestModel;
    }

    /**
     * A null model is ignored, so the previous data and tabs stay in place.
     */
    public void setDiscoverWrapperModel(DiscoverWrapper discoverWrapperModel) {
        if (discoverWrapperModel == null) {
            return;
        }
        this.discoverWrapperModel = discoverWrapperModel;
        // A header swap is considered only when both the tab layout and the header container
        // exist.
        if (this.tabLayout != null && this.topHeaderContainer != null) {
            DiscoverTopHeaderContainer container = this.topHeaderContainer;
            int targetHeaderMode = container.getTargetHeaderMode();
            // The target mode differs from the one currently inflated, so the header view must be
            // replaced.
            boolean changeHeaderSort = targetHeaderMode != container.currentMode;
            if (changeHeaderSort) {
                // Swap the header view for the target mode and drop the old one
                View oldHeaderView = container.controlView;
                // The old header reference is taken before inflating the new one, so it can be
                // removed afterwards.
                container.inflateHeader(targetHeaderMode);
                container.removeView(oldHeaderView);
            }
            container.currentMode = targetHeaderMode;
            if (changeHeaderSort) {
                // The old tab layout loses its listeners so it stops driving selection.
                this.tabLayout.setOnTabSelectListener(null);
                this.tabLayout.setOnTabClickListener(null);
                if (this.tabLayout instanceof SupportLazyCreatorViewPager.g_2) {
                    viewPager.w((SupportLazyCreatorViewPager.g_2) this.tabLayout);
                }
                if (this.topViewModeListener != null) {
                    DiscoverTopHeaderContainer headerContainer = this.topHeaderContainer;
                    // The cast throws if the listener is not a YKDiscoverMainFragment. The old tab
                    // bar is removed only if it is a direct child of the fragment's root view.
                    YKDiscoverMainFragment fragment = (YKDiscoverMainFragment) this.topViewModeListener;
                    fragment.headerLayout = headerContainer.getTopControlView();
                    if (headerContainer.getTabLayout() != null) {
                        if (fragment.tabBarView != null && ((View) fragment.tabBarView).getParent() == fragment.getView()) {
                            ((ViewGroup) fragment.getView()).removeView((View) fragment.tabBarView);
                        }
                        fragment.tabBarView = headerContainer.getTabLayout();
                    }
                    fragment.bindTopViews();
                }

                // The new tab layout gets fresh listeners. The adapter takes the new mode, and its
                // page cache is cleared so pages are built for that mode before the pager is
                // attached.
                this.tabLayout = topHeaderContainer.getTabLayout();
                bindTabListeners();
                pagerAdapter.currentMode = topHeaderContainer.getCurrentMode();
                pagerAdapter.pageCache.clear();
                tabLayout.setViewPager(this.viewPager);
            }
        }
        List<YKDiscoverTabTypeModel> srcTabModels = discoverWrapperModel.channelModels;
        // Default selection runs before the adapter gets the models, so currentTabIndex is settled
        // when applyTabs moves to it.
        updateDefaultTabSelected(srcTabModels);
        pagerAdapter.setTabModels(srcTabModels);
        pagerAdapter.notifyDataSetChanged();
        if (tabLayout != null) {
            tabLayout.notifyDataSetChanged();
        }
        applyTabs(srcTabModels);
        // A PageTitleUpdater is added on every call, and the listener list is created on first
        // use.
        PageTitleUpdater pageTitleUpdater = new PageTitleUpdater(this);
        if (pagerAdapter.listeners == null) {
            pagerAdapter.listeners = new LinkedList<>();
        }
        pagerAdapter.listeners.add(pageTitleUpdater);
        // The content becomes visible only after the tabs are bound.
        contentView.setVisibility(View.VISIBLE);
        int redThreshold = -1;
        List<YKDiscoverTabTypeModel> redCountTabModels = discoverWrapperModel.channelModels;
        // Finds the first index other than defaultChannel. A null list or a single tab leaves -1,
        // so no update happens. For example, defaultChannel 0 gives 1 and defaultChannel 2 gives
        // 0.
        if (!(redCountTabModels == null || redCountTabModels.size() == 1)) {
            int i = 0;
            while (true) {
                if (i < discoverWrapperModel.channelModels.size()) {
                    if (i != discoverWrapperModel.defaultChannel) {
                        redThreshold = i;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        updateRedCount(redThreshold);
        redThreshold = -1;
        List<YKDiscoverTabTypeModel> followTabModels = discoverWrapperModel.channelModels;
        if (followTabModels != null && followTabModels.size() != 1) {
            int tabIndex = 0;
            while (true) {
                if (tabIndex >= discoverWrapperModel.channelModels.size()) {
                    break;
                }
                YKDiscoverTabTypeModel tabTypeModel = discoverWrapperModel.channelModels.get(tabIndex);
                // The first tag matching case-insensitively takes the badge manager's unread
                // count, and the manager is reset to 0 so the count is used only once. For
                // example, unreadNum 3 gives redCount 3, a dot, and count 3 shown by
                // updateRedCount.
                if (tabTypeModel != null && "communityfollow".equalsIgnoreCase(tabTypeModel.getTag())) {
                    // Take the pending unread count and reset it
                    RedBadgeManager badgeManager = RedBadgeManager.getInstance();
                    int unreadCount = badgeManager.unreadNum;
                    badgeManager.unreadNum = 0;
                    tabTypeModel.redCount = unreadCount;
                    boolean hasUnread = true;
                    if (unreadCount == 0) {
                        hasUnread = false;
                    }
                    tabTypeModel.hasRedDot = hasUnread;
                    redThreshold = tabIndex;
                    break;
                } else {
                    tabIndex++;
                }
            }
        }
        updateRedCount(redThreshold);
    }

    /**
     * Requires viewPager to be set.
     */
    public void setPagingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    @Override
    public void setRedCount(String tabTag, int count) {
        if (TextUtils.isEmpty(tabTag)) {
            return;
        }
        DiscoverTabHost pageFragment = getFragmentByTag(tabTag);
        if (pageFragment != null) {
            YKDiscoverTabView selectedTabView = pageFragment.getSelectedTabView();
            boolean arrowVisible = !(selectedTabView == null || selectedTabView.arrowView == null || selectedTabView.arrowView.getVisibility() != View.VISIBLE);
            if (!arrowVisible) {
                pageFragment.setRedCount(tabTag, count);
            }
        }
    }

    /**
     * Does nothing for any state.
     */
    public void setTabSelectState(int state) {
    }

    public void setTopViewModeListener(TabReselectListener topViewModeListener) {
        this.topViewModeListener = topViewModeListener;
    }

    @Override
    public void showRedDot(String tabTag) {
        if (TextUtils.isEmpty(tabTag)) {
            return;
        }
        DiscoverTabHost pageFragment = getFragmentByTag(tabTag);
        if (pageFragment != null) {
            YKDiscoverTabView selectedTabView = pageFragment.getSelectedTabView();
            boolean arrowVisible = !(selectedTabView == null || selectedTabView.arrowView == null || selectedTabView.arrowView.getVisibility() != View.VISIBLE);
            if (!arrowVisible) {
                pageFragment.showRedDot(tabTag);
            }
        }
    }
}
