/*
 * Runs one dynamic discover tab as a PGC arch page that loads the node-page component config
 * through DynamicConfigFactory. The host injects a tab view and a FeedPageHost, and the red-dot,
 * tab-key and report-extra logic all read the injected tab view. Until a tab view is injected,
 * those calls do nothing or return false. Report parameters build up across several calls: the
 * tab's extra params merge in on every getZalnoRixPageUtImpl call, argtype is added from the page
 * bundle, and isred/isbubble are set just before PV statistics. When a "shuanglie" page becomes
 * visible, a visible full-screen player container is hidden and the bottom nav bar is restored.
 */
package com.youku.discover.presentation.sub.onearch.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.arch.page.common.config.ConfigFactory;
import com.app.arch.page.common.config.page.PageConfig;
import com.app.arch.page.common.track.OneArchPageUt;
import app.detail.switches.DetailIntentParser;
import youku.feed.page.FeedPageHost;
import com.app.discover.presentation.sub.onearch.config.dynamic.DynamicConfigFactory;
import app.discover.host.ChildModeConfig;
import app.discover.host.DiscoverPageListener;
import app.discover.host.LoginAwareDiscoverHost;
import core.modules.push.notify.intent.ToastHelper;
import activity.stack.BottomNavManager;
import feed.playback.controller.PlayerHolder;
import app.discover.util.DiscoverUtil;
import app.logging.core.Logger2;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverReportExtendModel;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.pgc.commonpage.onearch.fragment.BasePGCArchFragment;

import java.util.Map;

public class DynamicArchTabFragment extends BasePGCArchFragment implements LoginAwareDiscoverHost, DiscoverPageListener {

    /**
     * Host stored by setIDiscoverActivity and handed back by getDiscoverActivity; nothing else in
     * this class reads it.
     */
    public FeedPageHost mIDiscoverActivity;

    /**
     * Set only by injectTabView; while null, the red-dot methods do nothing, isTabSelected returns
     * false and getZalnoRixPageUtImpl adds no tab extras.
     */
    public YKDiscoverTabView discoverTabView;


    @Override
    public void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            getArguments().getBoolean("isSelected", false);
            getArguments().getBoolean("pgc_one_arch_page_createshow_bubble");
            if ("1".equals(getArguments().get("likeAnimation"))) {

            }
        }
    }

    @Override
    public String tryGetPageType() {
        return "page_2_0";
    }

    /**
     * Adds argtype, passes the page UT to DiscoverUtil.fillSourceParams, then calls
     * DiscoverUtil.putDiscoverPushFlag with the hosting activity.
     */
    @Override
    public void updateParamsFromScheme() {
        addArgTypeToReport();
        DiscoverUtil.fillSourceParams(getZalnoRixPageUtImpl());
        FragmentActivity activity = getActivity();
        String pageName = getZalnoRixPageUtImpl().pageName;
        DiscoverUtil.putDiscoverPushFlag(activity);
    }

    @Override
    public boolean needTranslucentBottomTab() {
        return false;
    }

    /**
     * Called from updateParamsFromScheme and from the updateDynamicArgs event; if the bundle has
     * no argtype, getString yields null and that null is what gets put.
     */
    public final void addArgTypeToReport() {
        OneArchPageUt zalnoRixPageUt = getZalnoRixPageUtImpl();
        if (zalnoRixPageUt != null) {
            // The getZalnoRixPageUtImpl() call merges tab extras first, so argtype, put afterwards,
            // wins over any tab extra with the same key.
            zalnoRixPageUt.getReportParams().put("argtype", getPageContext().getBundle().getString("argtype"));
        }
    }

    @Override
    public void scrollTopAndRefresh() {
        super.scrollTopAndRefresh();
    }

    @Override
    public void updatePageProperty() {
        super.updatePageProperty();
    }

    /**
     * The flags are written before super.updatePvStatics() so they are already in the report
     * params when the superclass handles PV statistics.
     */
    @Override
    public void updatePvStatics() {
        setHomeBottomNavInfo();
        super.updatePvStatics();
    }

    /**
     * 在首页底部tab标记
     */
    public void setHomeBottomNavInfo() {

        // isred takes the child-mode holder's lastModeId, while isbubble is always "0" here.
        getZalnoRixPageUtImpl().getReportParams().put("isred", ChildModeConfig.ChildModeConfigHolder.INSTANCE.lastModeId);
        getZalnoRixPageUtImpl().getReportParams().put("isbubble", "0");

    }

    /**
     * @return 是否已经加载出过视频Feed
     */
    @Override
    public boolean hasLoadFeedData() {
        // Returns false while the page loader has not been created yet.
        if (mPageLoader != null) {
            return mPageLoader.hasFeedData;
        }
        return false;
    }


    @Override
    public YKDiscoverTabView getSelectedTabView() {
        return discoverTabView;
    }

    @Override
    public void injectTabView(View view) {
        // Views of any other type are ignored and the previously injected tab view is kept.
        if (view instanceof YKDiscoverTabView) {
            discoverTabView = (YKDiscoverTabView) view;
        } else {
            if (Logger2.enabled) {
            }
        }
    }

    @Override
    public void setIDiscoverActivity(FeedPageHost iDiscoverActivity) {
        this.mIDiscoverActivity = iDiscoverActivity;
    }

    /**
     * Does no switching itself: it refreshes and returns true only when key names the tab already
     * shown, otherwise it returns false.
     */
    public boolean switchToTab(String key) {
        if (isTabSelected(key)) {
            //点击当前tab时刷新
            scrollTopAndRefresh();
            return true;
        }

        return false;
    }

    /**
     * The inner result is dropped, so with refresh true this returns true even when key is not the
     * current tab and nothing was refreshed; with refresh false it returns false without checking
     * key.
     */
    public boolean switchToTab(String key, boolean refresh) {
        if (refresh) {
            switchToTab(key);
            return true;
        }
        return false;

    }

    public boolean isTabSelected(String key) {
        // An empty key, a missing tab view or a missing tab type model all give false; the key
        // match is a case-sensitive equals.
        if (!TextUtils.isEmpty(key) && discoverTabView != null && discoverTabView.getDiscoverTabTypeModel() != null
                && key.equals(discoverTabView.getDiscoverTabTypeModel().getTabKey())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRedDotVisible(String key) {
        // The key is ignored here and in the other red-dot methods, because the fragment has only
        // one tab view.
        return discoverTabView != null && discoverTabView.isRedDotVisible();
    }

    @Override
    public void setRedCount(String key, int count) {
        if (discoverTabView != null) {
            discoverTabView.setRedCount(count);
        }
    }

    @Override
    public void showRedDot(String key) {
        if (discoverTabView != null) {
            discoverTabView.showRedDot();
        }

    }

    @Override
    public void hideRedDot(String key) {
        if (discoverTabView != null) {
            discoverTabView.clearRedDot();
        }
    }

    @Override
    public void setAgeChanged() {

    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean needRefreshAfterLogin() {
        return false;
    }

    public void appendSchemeUri(String str) {

    }


    @Override
    public FeedPageHost getDiscoverActivity() {
        return mIDiscoverActivity;
    }


    public void tryPreloadTabData() {

    }


    /**
     * Each call copies the tab's extraParams into the report map, overwriting same-named keys;
     * e.g. report {a=1} with extras {a=2, b=3} becomes {a=2, b=3}.
     */
    @Override
    public OneArchPageUt getZalnoRixPageUtImpl() {
        OneArchPageUt pageUt = super.getZalnoRixPageUtImpl();
        if (discoverTabView != null) {
            Map<String,String> reportParams = pageUt.getReportParams();
            YKDiscoverReportExtendModel reportExtendModel = discoverTabView.getDiscoverTabTypeModel().reportExtend;
            Map<String,String> tabParam = reportExtendModel != null ? reportExtendModel.extraParams : null;
            if (tabParam != null) {
               reportParams.putAll(tabParam);
            }
        }
        return pageUt;
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        return super.onKeyDown(event);
    }


    @Override
    public void onLoadDataSuccess(Event event) {
        // The red dot is cleared before the superclass handles the successful load.
        hideRedDot(null);
        super.onLoadDataSuccess(event);
    }


    @Override
    public void onPageSelected(boolean isSelected) {
        // The host's selection callback is forwarded to setPageSelected.
        super.setPageSelected(isSelected);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * @param configuration 页面配置
     */
    @Override
    public void onPageConfigurationChanged(Configuration configuration) {
        // Configuration changes go only to the shared PlayerHolder; super is not called.
        PlayerHolder.getInstance().dispatchConfigurationChanged(configuration);
    }

    /**
     * Kubus delivers this on the main thread. The argtype is refreshed in every case, but the page
     * property is pushed only while visible, so a hidden fragment just updates its map.
     */
    @Subscribe(eventType = "updateDynamicArgs", threadMode = ThreadMode.MAIN)
    public void updateDynamicPageArgs(Event event) {
        addArgTypeToReport();
        if (isFragmentVisible()) {
            updatePageProperty();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onScrollToVisible() {
    }

    @Override
    public ConfigFactory<PageConfig, GenericFragment> createPageConfigFactory() {
        return new DynamicConfigFactory();
    }

    /** A discover tab is a node page (its tab opens youku://page/node?nodeKey=...): the node page's components. */
    @Override
    public String getConfigPath() {
        return "://nodepage/raw/nodepage_component_config";
    }

    /**
     * Runs super first, then acts only for a pgcPageType of "shuanglie". The container is changed
     * only while it is VISIBLE, so later visibility changes leave the nav bar alone.
     */
    @Override
    public void onFragmentVisibleChange(boolean isFragmentVisible) {
        super.onFragmentVisibleChange(isFragmentVisible);
        // 页面可见时，需要退出全屏
        Bundle bundle = getArguments();
        if (isFragmentVisible && bundle != null && "shuanglie".equals(bundle.getString("pgcPageType"))) {
            View decorView = DetailIntentParser.getRootView(getActivity());
            if (decorView != null) {
                ViewGroup playerContainer = (ViewGroup) decorView.findViewWithTag("player_view_full_screen_container");
                if (playerContainer != null && playerContainer.getVisibility() == View.VISIBLE) {
                    playerContainer.setVisibility(View.GONE);
                    BottomNavManager.getInstance().setNavBarVisible(true);
                }
            }
        }
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
        // Lets ToastHelper inspect each response after the superclass has processed it.
        ToastHelper.handleResponse(this, response);
    }
}
