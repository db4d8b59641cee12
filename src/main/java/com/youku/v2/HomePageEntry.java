package com.youku.v2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import app.boot.task2.LaunchMonitor;
import app.core.home.page.scroll.HomePageContentDelegate;
import app.home.arch.request.ResponseCallback;
import app.home.loader.ChannelConfigListener;
import app.home.loader.DatasetAdapter;
import app.home.loader.HomeInfoConfigListener;
import app.home.loader.HomePageEntryLoader;
import app.home.loader.MtopPostConfigListener;
import app.home.request.HomeRequestBuilder;
import app.home.support.HomeIdleTaskConfigListener;
import app.home.support.HomeStartOptConfigListener;
import app.home.support.HomeStartOptHelper;
import app.home.util.HomeUtils;
import app.layer.view.BasePagerAdapter;
import app.log3.DisplayUtil;
import cms.callback.ResponseListener;
import home.preload.LaunchStateListener;
import app.core.arch.RequestBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.property.Channel;
import com.youku.dto.ShakeConfigDTO;
import com.youku.kubus.Event;
import com.youku.phone.boot.LaunchStatus;
import com.youku.phone.homecms.widget.YouKuViewPager;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.v2.home.delegate.AllChannelEntryBallDelegate;
import com.youku.v2.home.delegate.EvnelorTriggerDelegate;
import com.youku.v2.home.delegate.HomeBottomNavDelegate;
import com.youku.v2.home.delegate.HomeChannelChangeDelegate;
import com.youku.v2.home.delegate.HomeDalneLioDelegate;
import com.youku.v2.home.delegate.HomeOverseaEditionSwitchDelegate;
import com.youku.v2.home.delegate.HomePVTrackerDelegate;
import com.youku.v2.home.delegate.HomeTitleTabIndicatorDelegate;
import com.youku.v2.home.delegate.HomeToolBarDelegate;
import com.youku.v2.home.delegate.HomeTopBgDelegate;
import com.youku.v2.home.delegate.HomeViewPagerDelegate;
import com.youku.v2.home.delegate.TopAvatarDelegate;
import com.youku.v2.home.page.preload.PreloadDataManager;
import com.youku.v2.home.widget.HomeAtmosphereImageView;
import com.youku.v2.home.widget.HomeTitleTabIndicator;
import com.youku.v2.home.widget.HomeToolbarNewArch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The main page: the home channel's tabs in a view pager under the home top bar (avatar, toolbar,
 * tab indicator, channel entry), with the bottom navigation. The tabs come first from the local
 * cache (or the bundled assets) through {@link HomePageEntryLoader}, then from each remote refresh
 * of the selection tab. The page's behaviour lives in its delegates, which listen on the
 * activity's event bus; the activity posts its lifecycle and pager events there.
 */
public class HomePageEntry extends GenericActivity implements ResponseListener, ResponseCallback,
        ViewPager.OnPageChangeListener, app.core.style.TopBarHost {

    /** The home shake scenes ("yk_home_shake" config, key "config"), or null while there are none. */
    public static ShakeConfigDTO shakeConfigDTO;

    /** Delegates named by the "delegate_opt" value of "home_start_opt" (comma separated), read once. */
    public static Set<String> delegateOptNames;

    /** The selection (recommend) channel of the tabs shown, null before the first tabs. */
    public Channel selectionChannel;

    /** Set once the page's data load ended, successful or not: the main item may refresh then. */
    public final AtomicBoolean ableMainItemRefersh = new AtomicBoolean(false);

    public List<Channel> channels = new ArrayList<>();
    public HomePageContentDelegate contentDelegate;
    public final List<IDelegate> delegates = new ArrayList<>();
    private HomePageEntryLoader mLoader;
    private HomeRequestBuilder mRequestBuilder;

    public HomePageEntry() {
        LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
        if (launchMonitor.homeConstructStart <= 0) {
            launchMonitor.homeConstructStart = launchMonitor.uptime();
            launchMonitor.homeConstructEnd = launchMonitor.uptime();
        }
    }

    /**
     * Whether the delegate of that simple name registers on the bus asynchronously on ultra-low
     * devices. The list is read on the first call.
     */
    public static boolean isOpenDelegateOpt(String delegateName) {
        if (delegateOptNames == null) {
            String names = HomeUtils.getCachedOrangeString(HomeStartOptHelper.startOptConfigCache,
                    "home_start_opt", "delegate_opt", null);
            delegateOptNames = TextUtils.isEmpty(names) ? Collections.<String>emptySet()
                    : new HashSet<>(Arrays.asList(names.split(",")));
        }
        return delegateOptNames.contains(delegateName);
    }

    /**
     * Loads the page's data again from the server, unless a load is running.
     */
    public static void refreshHomeData(HomePageEntry entry) {
        HomePageEntryLoader loader = entry.getLoader();
        if (loader != null && !loader.isLoading()) {
            loader.load(new HashMap<String, Object>());
        }
    }

    /**
     * The level -1 node of the home ms code under "data", whose children are the tabs; null when
     * the response has none.
     */
    public static JSONObject findTabsNode(JSONObject root) {
        JSONObject data = root == null ? null : root.getJSONObject("data");
        if (data == null) {
            return null;
        }
        JSONObject levelNode = data.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesDaily());
        if (levelNode == null) {
            levelNode = data.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesRelease());
        }
        JSONObject body = levelNode == null ? null : levelNode.getJSONObject("data");
        return body != null && body.getIntValue("level") == -1 ? body : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
        if (launchMonitor.homeCreateStart <= 0) {
            launchMonitor.homeCreateStart = launchMonitor.uptime();
        }
        super.onCreate(savedInstanceState);
        // The content is built here rather than inflated, so the pager is set up after it.
        setContentView(buildContentView());
        mViewPager = (ViewPager) findViewById(getViewPagerResId());
        mViewPagerAdapter = initViewPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        mLoader = new HomePageEntryLoader(this);
        mLoader.setCallBack(this);
        setupContentDelegate();
        attachDelegates();

        PreloadDataManager.startHandlePreloadData(this);
        PreloadDataManager preloadDataManager = getPreloadDataManager();
        if (preloadDataManager != null) {
            preloadDataManager.homePageEntry = this;
            preloadDataManager.startHandlePreloadDataThread(this);
            contentDelegate.addPreloadFragment(this);
        }
        contentDelegate.showWelcomeView(this);
        new HomeInitTask(this).schedule();

        // The tabs come first from the local cache, or from the bundled assets when it is unusable.
        HashMap<String, Object> params = new HashMap<>();
        params.put("reqId", 11111L);
        mLoader.load(params);
        if (launchMonitor.homeCreateEnd <= 0) {
            launchMonitor.homeCreateEnd = launchMonitor.uptime();
        }
    }

    /**
     * The top bar constraint layout holds the atmosphere background, the avatar and toolbar row
     * under the status bar, the tab row with the channel entry, a divider and the pager below.
     */
    public final View buildContentView() {
        ResponsiveConstraintLayout root = new ResponsiveConstraintLayout(this);
        root.setId(R.id.top_bar);
        root.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addChild(root, new HomeAtmosphereImageView(this), R.id.home_top_white_bg_img);
        addChild(root, new Guideline(this), R.id.home_guide_line);
        addChild(root, new YKCircleImageView(this), R.id.home_avatar_img);
        addChild(root, new HomeToolbarNewArch(this), R.id.home_tool_bar);
        addChild(root, new HomeTitleTabIndicator(this, null), R.id.home_tab_title_bar_newarch);
        addChild(root, new ImageView(this), R.id.channel_entry_btn);
        addChild(root, new View(this), R.id.home_top_divider);
        addChild(root, new YouKuViewPager(this), R.id.mViewPager);

        int parent = ConstraintSet.PARENT_ID;
        int match = ConstraintSet.MATCH_CONSTRAINT;
        int marginLeft = getResources().getDimensionPixelOffset(R.dimen.youku_margin_left);
        int marginRight = getResources().getDimensionPixelOffset(R.dimen.youku_margin_right);
        ConstraintSet set = new ConstraintSet();
        set.create(R.id.home_guide_line, ConstraintSet.HORIZONTAL_GUIDELINE);
        set.setGuidelineBegin(R.id.home_guide_line, DisplayUtil.getStatusBarHeight(this));

        int avatarSize = getResources().getDimensionPixelOffset(R.dimen.resource_size_36);
        set.constrainWidth(R.id.home_avatar_img, avatarSize);
        set.constrainHeight(R.id.home_avatar_img, avatarSize);
        set.connect(R.id.home_avatar_img, ConstraintSet.START, parent, ConstraintSet.START, marginLeft);
        set.connect(R.id.home_avatar_img, ConstraintSet.TOP, R.id.home_tool_bar, ConstraintSet.TOP);
        set.connect(R.id.home_avatar_img, ConstraintSet.BOTTOM, R.id.home_tool_bar, ConstraintSet.BOTTOM);

        set.constrainWidth(R.id.home_tool_bar, match);
        set.constrainHeight(R.id.home_tool_bar, getResources().getDimensionPixelOffset(R.dimen.resource_size_46));
        set.connect(R.id.home_tool_bar, ConstraintSet.TOP, R.id.home_guide_line, ConstraintSet.BOTTOM);
        set.connect(R.id.home_tool_bar, ConstraintSet.START, R.id.home_avatar_img, ConstraintSet.END);
        set.connect(R.id.home_tool_bar, ConstraintSet.END, parent, ConstraintSet.END);

        set.constrainWidth(R.id.home_tab_title_bar_newarch, match);
        set.constrainHeight(R.id.home_tab_title_bar_newarch, getResources().getDimensionPixelOffset(R.dimen.resource_size_44));
        set.connect(R.id.home_tab_title_bar_newarch, ConstraintSet.TOP, R.id.home_tool_bar, ConstraintSet.BOTTOM);
        set.connect(R.id.home_tab_title_bar_newarch, ConstraintSet.START, parent, ConstraintSet.START);
        set.connect(R.id.home_tab_title_bar_newarch, ConstraintSet.END, R.id.channel_entry_btn, ConstraintSet.START);

        int entrySize = getResources().getDimensionPixelOffset(R.dimen.resource_size_24);
        set.constrainWidth(R.id.channel_entry_btn, entrySize);
        set.constrainHeight(R.id.channel_entry_btn, entrySize);
        set.connect(R.id.channel_entry_btn, ConstraintSet.END, parent, ConstraintSet.END, marginRight);
        set.connect(R.id.channel_entry_btn, ConstraintSet.TOP, R.id.home_tab_title_bar_newarch, ConstraintSet.TOP);
        set.connect(R.id.channel_entry_btn, ConstraintSet.BOTTOM, R.id.home_tab_title_bar_newarch, ConstraintSet.BOTTOM);

        set.constrainWidth(R.id.home_top_divider, match);
        set.constrainHeight(R.id.home_top_divider, getResources().getDimensionPixelOffset(R.dimen.dim_1));
        set.connect(R.id.home_top_divider, ConstraintSet.TOP, R.id.home_tab_title_bar_newarch, ConstraintSet.BOTTOM);
        set.connect(R.id.home_top_divider, ConstraintSet.START, parent, ConstraintSet.START);
        set.connect(R.id.home_top_divider, ConstraintSet.END, parent, ConstraintSet.END);
        set.setVisibility(R.id.home_top_divider, View.GONE);

        // The atmosphere image lies behind the status bar, the toolbar and the tabs.
        set.constrainWidth(R.id.home_top_white_bg_img, match);
        set.constrainHeight(R.id.home_top_white_bg_img, match);
        set.connect(R.id.home_top_white_bg_img, ConstraintSet.TOP, parent, ConstraintSet.TOP);
        set.connect(R.id.home_top_white_bg_img, ConstraintSet.BOTTOM, R.id.home_tab_title_bar_newarch, ConstraintSet.BOTTOM);
        set.connect(R.id.home_top_white_bg_img, ConstraintSet.START, parent, ConstraintSet.START);
        set.connect(R.id.home_top_white_bg_img, ConstraintSet.END, parent, ConstraintSet.END);

        set.constrainWidth(R.id.mViewPager, match);
        set.constrainHeight(R.id.mViewPager, match);
        set.connect(R.id.mViewPager, ConstraintSet.TOP, R.id.home_top_divider, ConstraintSet.BOTTOM);
        set.connect(R.id.mViewPager, ConstraintSet.BOTTOM, parent, ConstraintSet.BOTTOM);
        set.connect(R.id.mViewPager, ConstraintSet.START, parent, ConstraintSet.START);
        set.connect(R.id.mViewPager, ConstraintSet.END, parent, ConstraintSet.END);
        set.applyTo(root);
        return root;
    }

    public static void addChild(ConstraintLayout root, View child, int id) {
        child.setId(id);
        root.addView(child, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hands the top bar's views to the content delegate, which lays them out for the device and
     * shows the welcome view and the preloaded cover.
     */
    public final void setupContentDelegate() {
        HomePageContentDelegate delegate = new HomePageContentDelegate();
        delegate.pageEntry = this;
        delegate.rootLayout = (ResponsiveConstraintLayout) findViewById(R.id.top_bar);
        delegate.constraintContainer = delegate.rootLayout;
        delegate.toolbar = (HomeToolbarNewArch) findViewById(R.id.home_tool_bar);
        delegate.tabIndicator = (HomeTitleTabIndicator) findViewById(R.id.home_tab_title_bar_newarch);
        delegate.avatarView = (YKCircleImageView) findViewById(R.id.home_avatar_img);
        delegate.atmosphereImage = (HomeAtmosphereImageView) findViewById(R.id.home_top_white_bg_img);
        delegate.sideIcon = (ImageView) findViewById(R.id.channel_entry_btn);
        delegate.topDivider = findViewById(R.id.home_top_divider);
        contentDelegate = delegate;
        getActivityContext().getEventBus().register(delegate);
        HomePageContentDelegate.updateLayouts(delegate);
    }

    /**
     * The page's delegates get the activity once its pager and adapter exist; the pager delegate
     * comes first.
     */
    public final void attachDelegates() {
        Collections.addAll(delegates, new HomeViewPagerDelegate(), new HomeTitleTabIndicatorDelegate(),
                new HomeToolBarDelegate(), new TopAvatarDelegate(), new HomeTopBgDelegate(),
                new AllChannelEntryBallDelegate(), new HomeChannelChangeDelegate(), new HomePVTrackerDelegate(),
                new HomeBottomNavDelegate(), new HomeDalneLioDelegate(), new HomeOverseaEditionSwitchDelegate(),
                new EvnelorTriggerDelegate());
        for (IDelegate delegate : delegates) {
            delegate.setDelegatedContainer(this);
        }
    }

    @Override
    public String getPageName() {
        return "page_homeselect";
    }

    /** No layout resource: onCreate builds the content. */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getViewPagerResId() {
        return R.id.mViewPager;
    }

    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fragmentManager) {
        return new DatasetAdapter(this, fragmentManager);
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        if (mRequestBuilder == null) {
            mRequestBuilder = new HomeRequestBuilder(getActivityContext(), null);
        }
        return mRequestBuilder;
    }

    /**
     * The tabs of a home response: the children of its level -1 node, filtered. Null when the
     * response carries no tabs.
     */
    @Override
    public List parseTabData(JSONObject pageLevelData) {
        JSONObject tabsNode = findTabsNode(pageLevelData);
        JSONArray nodes = tabsNode == null ? null : tabsNode.getJSONArray("nodes");
        if (nodes == null) {
            return null;
        }
        List<Channel> parsed = new ArrayList<>(nodes.size());
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            JSONObject data = node == null ? null : node.getJSONObject("data");
            if (data != null) {
                Channel channel = data.toJavaObject(Channel.class);
                channel.isChecked = data.getBooleanValue("checked");
                channel.isSelection = data.getBooleanValue("isSelection");
                parsed.add(channel);
            }
        }
        return filterChannels(parsed);
    }

    /**
     * The channels the page can show as tabs, in order: those with a title. Null for null.
     */
    public List<Channel> filterChannels(List<Channel> channelList) {
        if (channelList == null) {
            return null;
        }
        List<Channel> result = new ArrayList<>(channelList.size());
        for (Channel channel : channelList) {
            if (channel != null && !TextUtils.isEmpty(channel.title)) {
                result.add(channel);
            }
        }
        return result;
    }

    /**
     * Shows the tabs of a remote selection refresh when they differ from those shown.
     */
    public void renderTabAfterSelectionRefresh(JSONObject json) {
        List<Channel> parsed = parseTabData(json);
        if (parsed == null || parsed.isEmpty()) {
            return;
        }
        boolean same = parsed.size() == channels.size();
        for (int i = 0; same && i < parsed.size(); i++) {
            same = DatasetAdapter.isSameChannel(channels.get(i), parsed.get(i));
        }
        if (!same) {
            renderTabs(parsed);
        }
    }

    /**
     * Puts the tabs into the pager and tells the delegates. The first tabs open on the checked one.
     */
    public final void renderTabs(List<Channel> newChannels) {
        if (newChannels == null || newChannels.isEmpty() || isFinishing()) {
            return;
        }
        boolean first = channels.isEmpty();
        int checked = 0;
        selectionChannel = null;
        for (int i = 0; i < newChannels.size(); i++) {
            Channel channel = newChannels.get(i);
            if (channel.isChecked) {
                checked = i;
            }
            if (channel.isSelection && selectionChannel == null) {
                selectionChannel = channel;
            }
        }
        channels = newChannels;
        DatasetAdapter adapter = (DatasetAdapter) getViewPagerAdapter();
        adapter.setDataset(newChannels);
        Event event = new Event("TAB_DATA_CHANGE");
        event.data = newChannels;
        getActivityContext().getEventBus().post(event);
        if (first) {
            mViewPager.setCurrentItem(checked, false);
        }
    }

    /** The page's own data (cache, assets or remote), delivered by its loader. */
    @Override
    public void onResponse(IResponse response) {
        if (response == null || !response.isSuccess()) {
            return;
        }
        final List<Channel> parsed = parseTabData(response.getJsonObject());
        getActivityContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                renderTabs(parsed);
            }
        });
    }

    @Override
    public void onFilter(IResponse response) {
    }

    public HomePageEntryLoader getLoader() {
        return mLoader;
    }

    public YouKuViewPager getViewPager() {
        return (YouKuViewPager) mViewPager;
    }

    /** The process-wide home preload state, or null while preloading is off. */
    public PreloadDataManager getPreloadDataManager() {
        return PreloadDataManager.instance;
    }

    public final void postActivityEvent(String type, Object data) {
        Event event = new Event(type);
        event.data = data;
        getActivityContext().getEventBus().post(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        postActivityEvent("kubus://activity/notification/on_activity_start", null);
    }

    @Override
    public void onResume() {
        LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
        if (launchMonitor.homeResumeStart <= 0) {
            launchMonitor.homeResumeStart = launchMonitor.uptime();
        }
        super.onResume();
        // Coming back cancels an exit's scheduled process kill.
        MainPageNav.onReenter();
        BottomNavManager.getInstance().setupNavBar(this);
        postActivityEvent("kubus://activity/notification/on_activity_resume", null);
        if (launchMonitor.homeResumeEnd <= 0) {
            launchMonitor.homeResumeEnd = launchMonitor.uptime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LaunchStatus.instance.onPagePaused();
        postActivityEvent("kubus://activity/notification/on_activity_pause", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        postActivityEvent("kubus://activity/notification/on_activity_stop", null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        postActivityEvent("kubus://activity/notification/on_activity_new_intent", intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HomePageContentDelegate.updateLayouts(contentDelegate);
        postActivityEvent("kubus://activity/notification/on_activity_configuration", newConfig);
    }

    /**
     * The current tab may take the back key first; then the main page's exit handling applies.
     */
    @Override
    public void onBackPressed() {
        BasePagerAdapter adapter = getViewPagerAdapter();
        Fragment current = adapter != null ? adapter.getActualCurrentPrimaryItem() : null;
        if (current instanceof BaseFragment && ((BaseFragment) current).onBackPress()) {
            return;
        }
        postActivityEvent("kubus://activity/notification/on_activity_back_press", null);
        if (MainPageNav.containsPage(getClass().getCanonicalName())) {
            MainPageNav.handleBackPress(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        postActivityEvent("kubus://activity/notification/on_activity_destroy", null);
        for (IDelegate delegate : delegates) {
            getActivityContext().getEventBus().unregister(delegate);
        }
        if (contentDelegate != null) {
            getActivityContext().getEventBus().unregister(contentDelegate);
        }
        PreloadDataManager preloadDataManager = getPreloadDataManager();
        if (preloadDataManager != null && preloadDataManager.homePageEntry == this) {
            preloadDataManager.homePageEntry = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        HashMap<String, Object> data = new HashMap<>(4);
        data.put("position", position);
        data.put("positionOffset", positionOffset);
        data.put("positionOffsetPixels", positionOffsetPixels);
        postActivityEvent("kubus://viewpager/notification/on_page_scrolled", data);
    }

    @Override
    public void onPageSelected(int position) {
        HashMap<String, Object> data = new HashMap<>(2);
        data.put("position", position);
        postActivityEvent("kubus://viewpager/notification/on_page_selected", data);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        HashMap<String, Object> data = new HashMap<>(2);
        data.put("state", state);
        postActivityEvent("kubus://viewpager/notification/on_page_scroll_state_changed", data);
    }

    /**
     * Home work that waits for the launch to complete: the home config listeners and the shake
     * scenes. It runs once a process, on the page's DOM thread.
     */
    public static class HomeInitTask implements Runnable {

        public interface LaunchListener extends LaunchStateListener.LaunchCallback {
            void onLaunchCompleted();
        }

        public final HomePageEntry entry;
        /** The listeners are the process's: they are registered by the first page only. */
        public static final AtomicBoolean started = new AtomicBoolean(false);

        public HomeInitTask(HomePageEntry entry) {
            this.entry = entry;
        }

        /** Runs the task now when the launch has completed, else once it does. */
        public void schedule() {
            final LaunchStateListener stateListener = LaunchStateListener.getInstance();
            if (!stateListener.launchCompleted) {
                stateListener.launchCallback = new LaunchListener() {
                    @Override
                    public void onLaunchCompleted() {
                        entry.getActivityContext().runOnDomThread(HomeInitTask.this);
                    }
                };
            }
            // Checked again: the launch may have completed while the listener was set.
            if (stateListener.launchCompleted) {
                entry.getActivityContext().runOnDomThread(this);
            }
        }

        @Override
        public void run() {
            if (!started.compareAndSet(false, true)) {
                return;
            }
            OrangeConfigImpl config = OrangeConfigImpl.a;
            config.k(new String[]{"channel_config"}, new ChannelConfigListener(entry), true);
            config.k(new String[]{"yk_home_info"}, new HomeInfoConfigListener(entry), true);
            config.k(new String[]{"mtop_post_config"}, new MtopPostConfigListener(entry), true);
            config.k(new String[]{"home_idle_task"}, new HomeIdleTaskConfigListener(), true);
            config.k(new String[]{"home_start_opt"}, new HomeStartOptConfigListener(), true);
            String shakeConfig = config.a("yk_home_shake", "config", "");
            try {
                shakeConfigDTO = TextUtils.isEmpty(shakeConfig) ? null
                        : JSON.parseObject(shakeConfig, ShakeConfigDTO.class);
            } catch (Exception e) {
                shakeConfigDTO = null;
            }
        }
    }
}
