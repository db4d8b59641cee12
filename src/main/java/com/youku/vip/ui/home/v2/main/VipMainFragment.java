/*
 * Fragment for the VIP channel home page that binds a toolbar, a loading view and a ViewPager. It
 * fills them with channel tabs from a HomeChannelPresenter and keeps the toolbar styled through a
 * CssStyleManager. The ViewPager's bottom margin is sized for the bottom navigation bar in
 * bindView and again when the bar's event bus reports a height change; onReady drops that
 * subscription. When channels arrive, a bottom tips task is queued before the tabs go to the
 * toolbar and adapter. Selection and style queries are passed on to the current child fragment or
 * the toolbar.
 */
package com.youku.vip.ui.home.v2.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.service.common.debug.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import activity.stack.BottomNavManager;
import app.pip.state.ResponsiveIntelligence;
import app.core.style.BaseActivity2;
import shared.base.style.StyleManager;
import shared.base.style.css.CssStyleManager;
import app.vip.home.adapter.HomeChannelPresenter;
import app.vip.home.adapter.HomeView;
import app.vip.home.adapter.TipsCallback;
import app.vip.home.adapter.VipChannelAdapter;
import lib.app.vip.home.page.ArchFragment;
import lib.app.vip.home.page.SelectionCallback;
import app.vip.center.SkinManager;
import lib.app.vip.tips.BottomTipsTask;
import vip.action.VipActionHelper;
import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.vip.lib.loading.LoadingView;
import com.youku.vip.tips.BottomTips;
import com.youku.vip.tips.TipsHelper;
import com.youku.vip.ui.base.v2.VipZalnoRixBaseFragment;
import com.youku.vip.view.toolbar.VipToolbar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员频道首页
 */
@PopLayer.PopupAllowedFromFragment
public class VipMainFragment extends VipZalnoRixBaseFragment implements HomeView, ArchFragment, BaseActivity2, SelectionCallback {
    public View rootView2;
    public VipToolbar toolbar;
    public LoadingView loadingView;
    public ViewPager viewPager;
    /**
     * Created in createPresenters; stays null before that, so callers check for null.
     */
    public HomeChannelPresenter tabLoader;
    /**
     * Created lazily by getStyleManager, which may run before or after bindView.
     */
    public StyleManager styleManager;

    public VipChannelAdapter pagerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.vip_home_v2;
    }

    @Override
    public void bindView(View root, Bundle savedInstanceState) {
        rootView2 = findViewById(R.id.vip_root);
        toolbar = (VipToolbar) findViewById(R.id.vip_toolbar);
        loadingView = (LoadingView) findViewById(R.id.vip_loading_view);
        viewPager = (ViewPager) findViewById(R.id.vip_view_pager);

        // This zero margin is overwritten by the bottom navigation branch below when that branch
        // also applies.
        if(ResponsiveIntelligence.isResponsiveSupported()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
            params.bottomMargin = 0;
            viewPager.setLayoutParams(params);
        }

        // ViewPager底部留出底部导航栏的高度
        if (DeviceUtils.isBottomNavAdapted()){
            // There are three cases: with a navigation bar, use its current height and subscribe
            // to height changes; with no bar but an activity, use the tab height dimension;
            // otherwise use 0.
            HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
            if (bottomNav != null){
                params.bottomMargin = bottomNav.getCurrentBottomBarHeight();
                viewPager.setLayoutParams(params);
                //注册监听
                bottomNav.getEventBus().register(this);
            }else if(getActivity()!=null){
                //异常情况
                int height   = getActivity().getResources().getDimensionPixelOffset(R.dimen.hbv_homepage_tab_height);
                params.bottomMargin = height;
                viewPager.setLayoutParams(params);
            }else {
                params.bottomMargin = 0;
                viewPager.setLayoutParams(params);
            }
        }

        // Tapping the loading view asks the presenter for channels again; nothing happens before
        // createPresenters has run.
        loadingView.setOnClickListener(v -> {
            if (tabLoader != null) {
                tabLoader.requestChannels();
                if (loadingView != null) {
                    loadingView.setCurrentType(8);
                }
            }
        });

        // One adapter instance is shared by the toolbar and the ViewPager, so both see the same
        // channel list.
        pagerAdapter = new VipTabPagerAdapter(getChildFragmentManager(), viewPager);
        toolbar.setViewPager(viewPager);
        toolbar.setAdapter(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);

        if(DeviceUtils.isRootMarginDisabled()){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView2.getLayoutParams();
            params.bottomMargin = 0;
            rootView2.setLayoutParams(params);
        }

        // Registers the toolbar when getStyleManager ran before the toolbar was bound.
        if (styleManager != null) {
            ((CssStyleManager) styleManager).addStyleView(toolbar);
        }
    }

    @Override
    public List<?> createPresenters() {
        List<Object> presenters = new ArrayList<>();
        // The presenter receives this fragment as its view, so its results arrive in
        // onChannelsLoaded and the other HomeView callbacks.
        tabLoader = new HomeChannelPresenter(this, archContext);

        presenters.add(tabLoader);
        return presenters;
    }

    public void selectTab(int index) {
        try {
            // Any Throwable is caught; debug builds rethrow it as a RuntimeException so it
            // surfaces, while release builds only print it.
            viewPager.setCurrentItem(index, false);
        } catch (Throwable e) {
            e.printStackTrace();
            if (DebugConfig.isDebug()) {
                throw new RuntimeException("VipHome ViewPager setCurrentItem error!");
            }
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setCurrentType(0);
        }
    }

    /**
     * Toolbar first, then adapter; an exception from either is printed, and if the toolbar throws,
     * the adapter is not updated.
     */
    public void updateChannels(List<JSONObject> tabs) {
        try {
            if (toolbar != null) {
                toolbar.setChannels(tabs);
            }
            if (pagerAdapter != null) {
                pagerAdapter.setChannels(tabs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChannelsLoaded(List<JSONObject> tabs) {
        TipsHelper tipsHelper = TipsHelper.Holder.INSTANCE;
        Activity activity = getActivity();
        BottomTips.Builder.Tab tab = BottomTips.Builder.Tab.TAB_3;
        FragmentActivity hostActivity = getActivity();
        String skinName = SkinManager.Holder.INSTANCE.currentSkin;
        // The tip offset is 72dp with no skin and 83dp when a skin name is set.
        int tipsOffset = VipActionHelper.dpToPxWithContext(hostActivity, (skinName == null || skinName.isEmpty()) ? 72.0F : 83.0F);
        TipsCallback callback = new TipsCallback(this);
        if (activity != null && tab != null) {
            try {
                // Registers the lifecycle callbacks only once, when TipsHelper holds no activity
                // yet.
                if (tipsHelper.activityRef == null) {
                    tipsHelper.activityRef = new SoftReference<>(activity);
                    activity.getApplication().registerActivityLifecycleCallbacks(tipsHelper.lifecycleCallbacks);
                }
                tipsHelper.tipsQueue.add(tab, new BottomTipsTask(tipsHelper, activity, tab, tipsOffset, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whatever happens with the tip, so the tabs are always updated.
        updateChannels(tabs);
    }

    @Override
    public void onReady() {
        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if (bottomNav != null) {
            bottomNav.getEventBus().unregister(this);
        }
        if (styleManager != null) {
            ((CssStyleManager) styleManager).removeStyleView(toolbar);
        }
    }

    @Override
    public IResponse getChannelResponse() {
        // Null until the presenter exists or before it has stored a response.
        return tabLoader != null ? tabLoader.lastResponse : null;
    }

    @Override
    public IContext getPageContext() {
        return archContext;
    }

    @Override
    public void updateTabAlpha(float alpha) {
        if (toolbar != null) {
            // Inverts the alpha; for example, 0.25 gives the tabs 0.75.
            toolbar.setTabLayoutAlpha(1 - alpha);
        }
    }

    @Override
    public StyleManager getStyleManager() {
        // If the toolbar is not bound yet, bindView adds it later.
        if (styleManager == null) {
            styleManager = new CssStyleManager(this, false);
            if (toolbar != null) {
                ((CssStyleManager) styleManager).addStyleView(toolbar);
            }
        }

        return styleManager;
    }

    @Override
    public void onStyleChanged(Map style) {
        // The style is applied only when both the toolbar and the manager exist.
        if (toolbar != null && styleManager != null) {
            ((CssStyleManager) styleManager).applyStyle(style);
        }
    }

    @Override
    public boolean isSelectionPage() {
        // Asks the current child page; without one that implements SelectionCallback the answer is
        // false.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment instanceof SelectionCallback) {
                return ((SelectionCallback) fragment).isSelectionPage();
            }
        }

        return false;
    }

    @Override
    public void onChannelChanged(JSONObject tab) {
        if (AppContextHolder.debug) {
            String debugContent = "onChannelChanged() called with: tab = [" + tab + "]";
        }
        try {
            if (toolbar != null) {
                toolbar.setChannel(tab);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onToolbarStyleChanged(int textColorDefault, int textColorSelected, int indicatorColor) {
        // Only textColorDefault reaches the toolbar here.
        if (toolbar != null) {
            toolbar.setToolsBarIconColor(textColorDefault);
        }
    }

    @Override
    public void setTabIndicatorColors(int r, int g,int b) {
        if (toolbar != null) {
            toolbar.resetStyle();
            // Integer.MAX_VALUE marks a colour that was not given. With none given the toolbar
            // defaults are used; with r only, r plus highlight twice; with r and g, highlight
            // fills the third; any other combination passes r, g, g.
            if (r == Integer.MAX_VALUE &&
                    g == Integer.MAX_VALUE &&
                    b == Integer.MAX_VALUE) {
                toolbar.tabIndicator.setIndicatorColors(toolbar.defaultColor,  toolbar.highlightColor, toolbar.highlightColor);
            } else if (r != Integer.MAX_VALUE &&
                    g == Integer.MAX_VALUE &&
                    b == Integer.MAX_VALUE) {
                toolbar.tabIndicator.setIndicatorColors(r,  toolbar.highlightColor, toolbar.highlightColor);
            } else if (r != Integer.MAX_VALUE &&
                    g != Integer.MAX_VALUE &&
                    b == Integer.MAX_VALUE) {
                toolbar.tabIndicator.setIndicatorColors(r, g, toolbar.highlightColor);
            } else {
                toolbar.tabIndicator.setIndicatorColors(r, g, g);
            }
        }
    }

    public class VipTabPagerAdapter extends VipChannelAdapter {

        public VipTabPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
            super(fragmentManager, viewPager);
        }

        /**
         * Leaves null, empty or already flagged URLs (any containing "isVipTab") unchanged;
         * "a?x=1" becomes "a?x=1&isVipTab=true" and "a" becomes "a?isVipTab=true".
         */
        public final String appendVipTabFlag(String url) {
            if (TextUtils.isEmpty(url) || url.contains("isVipTab")) {
                return url;
            }

            if (url.contains("?")) {
                return MiscUtils.concat(url, "&isVipTab=true");
            }

            return MiscUtils.concat(url, "?isVipTab=true");
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    // 底部导航栏高度变化时，同步调整ViewPager的底部间距
    @Subscribe(eventType = "kubus://home_bottom_nav/on_tab_height_changed_event/", threadMode = ThreadMode.MAIN)
    public void onNavBottomHeightChanged(Event event) {
        String height = event.data.toString();
        try{
            if (viewPager == null) {
                // Looks the pager up again if the event arrives while the field is null.
                viewPager = (ViewPager) findViewById(R.id.vip_view_pager);
            }
            ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
            // The cast unboxes event.data, so it must be an Integer; any other type throws a
            // ClassCastException, which is printed and leaves the margin unchanged.
            layout.bottomMargin = (int) event.data;
            viewPager.setLayoutParams(layout);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
