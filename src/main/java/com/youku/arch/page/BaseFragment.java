package com.youku.arch.page;

import android.content.Context;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import app.feed.util.RepeatingTimer;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import arch.render.WrappedVirtualLayoutManager;

import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.core.parser.DefaultModelParser;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.kubus.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面Fragment基类：页面容器用子类给出的RequestBuilder，列表用虚拟布局；持有页面上的轮播计时器，页面销毁时停掉。
 */
public abstract class BaseFragment extends GenericFragment {

    public final List<RepeatingTimer> mTimeHelpers = new ArrayList<>();

    public BaseFragment() {
        super();
    }

    /** A page built on the views and data its preload delegate made ahead. */
    public BaseFragment(com.youku.arch.v2.page.GenericFragmentPreloadDelegate delegate) {
        super(delegate);
    }

    /** The default config: the basic parser of each level (0 page, 1 module, 2 component, 3 item). */
    public static ConfigManager2 makeConfigManager() {
        ConfigManager2 configManager = new ConfigManager2();
        configManager.getParserGroup(0).parsers.put(0, new DefaultModelParser());
        configManager.getParserGroup(1).parsers.put(0, new BasicModuleParser());
        configManager.getParserGroup(2).parsers.put(0, new BasicComponentParser());
        configManager.getParserGroup(3).parsers.put(0, new BasicItemParser());
        return configManager;
    }

    /** The page's config: the default parsers, to which each page adds its creators. */
    @Override
    public void initConfigManager() {
        mConfigManager = makeConfigManager();
    }

    private static volatile boolean sTypeConvertReady;

    /**
     * Builds, once, fastjson's deserializers of the value classes the parsers convert nodes into,
     * so the first page parse does not pay for them.
     */
    public static void initTypeConvert() {
        if (sTypeConvertReady) {
            return;
        }
        sTypeConvertReady = true;
        com.alibaba.fastjson.parser.ParserConfig config = com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance();
        config.getDeserializer(com.youku.arch.v2.pom.BasicItemValue.class);
        config.getDeserializer(com.youku.arch.v2.pom.feed.FeedItemValue.class);
        config.getDeserializer(com.youku.arch.v2.pom.BasicComponentValue.class);
        config.getDeserializer(com.youku.arch.v2.pom.BasicModuleValue.class);
    }

    /** The request builder of the page. */
    public abstract RequestBuilder generateRequestBuilder();

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        PageContainer pageContainer = new PageContainer(pageContext);
        pageContainer.setRequestBuilder(generateRequestBuilder());
        return pageContainer;
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerBinder binder = getRecycleViewSettings();
            binder.layoutManager = new WrappedVirtualLayoutManager(getActivity());
            binder.adapter = new ScrollHelper(binder.layoutManager, true);
            binder.bindTo(recyclerView);
        }
    }

    @Override
    public void updatePvStatics() {
    }

    /** Paints the page with the theme's window background. */
    public void setDefaultBackgroundColor() {
        Context context = getContext();
        if (context != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            setFragmentBackGroundColor(a.getColor(0, 0));
            a.recycle();
        }
    }

    /** Whether the page consumed the back key; the base page leaves it to the activity. */
    public boolean onBackPress() {
        return false;
    }

    /** Whether the page handled the key; the base page handles none. */
    public boolean onKeyDown(KeyEvent event) {
        return false;
    }

    /** Route params the page was opened with (argument "routeParams"), or null once used. */
    public String getRouteParams() {
        android.os.Bundle args = getArguments();
        return args == null ? null : args.getString("routeParams");
    }

    /** Drops the route params, so a later load does not route again. */
    public void removeRouteParams() {
        android.os.Bundle args = getArguments();
        if (args != null) {
            args.remove("routeParams");
        }
    }

    /** The page's report data from the server ("report" in the page node's data), or null. */
    private com.alibaba.fastjson.JSONObject getServerReport() {
        PageHost container = getPageContainer();
        com.youku.arch.v2.core.ModelValue property = container == null ? null : container.getProperty();
        com.alibaba.fastjson.JSONObject data = property == null ? null : property.getData();
        return data == null ? null : data.getJSONObject("report");
    }

    /** The spm a.b the server gave the page, or null. */
    public String getServerPageSpmAB() {
        com.alibaba.fastjson.JSONObject report = getServerReport();
        return report == null ? null : report.getString("spmAB");
    }

    /** The page name the server gave the page, or null. */
    public String getServerPageName() {
        com.alibaba.fastjson.JSONObject report = getServerReport();
        return report == null ? null : report.getString("pageName");
    }

    /** The track info the server gave the page, or null. */
    public String getServerTrackInfo() {
        com.alibaba.fastjson.JSONObject report = getServerReport();
        return report == null ? null : report.getString("trackInfo");
    }

    /**
     * Tells the page's modules that the page refreshes without reloading (a refresh that appends
     * its content): they get the refresh notification the reload would have sent them.
     */
    public void notifyRefresh() {
        PageHost container = getPageContainer();
        if (container != null) {
            container.onMessage("kubus://refresh/notification/on_refresh", new java.util.HashMap<String, Object>());
        }
    }

    /** Tells the activity that the page's pull-down refresh has finished. */
    public void notifyRefreshFinish() {
        getPageContext().getBaseContext().getEventBus().post(new Event("pull_down_refresh_finish"));
    }

    /** Keeps a timer of the page, stopped when the page is destroyed. */
    public void addTimeHelper(RepeatingTimer timer) {
        if (timer != null && !mTimeHelpers.contains(timer)) {
            mTimeHelpers.add(timer);
        }
    }

    @Override
    public void onDestroy() {
        for (RepeatingTimer timer : mTimeHelpers) {
            timer.stop();
        }
        mTimeHelpers.clear();
        super.onDestroy();
    }
}
