/*
 * Hosts one VIP channel page built on the list framework. It fills ConfigManager2 with parsers and
 * creators, builds the presenter set, and supplies a request builder that reads the channel JSON
 * each time it is called. The loader passes responses to onFilter. On the first page, onFilter
 * extracts the node list and posts a PageInitTask to the UI thread. The static helpers let that
 * task swap in the matching channel and pass nodes to the parent ArchFragment. The channel JSON
 * from getChannel is shared state, and pageLoader.channelParams must be kept equal to it whenever
 * it changes.
 */
package com.youku.vip.ui.home.v2.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.arch.RequestBuilder;
import app.core.arch.page.support.ConfigManager2;
import app.core.arch.page.loader.BaseLoader;
import app.home.arch.request.ResponseCallback;
import app.log3.ColorParser;
import app.core.device.MtopProvider;
import app.pip.state.ResponsiveIntelligence;
import app.core.middleware.service.config.RemoteConfig;
import app.core.common.api.util.ToastUtil2;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import lib.app.vip.home.page.ArchFragment;
import lib.app.vip.home.page.SelectionCallback;
import app.common.helpers.MiscUtils;
import app.vip.mvp.contract.BundleViewCallback;
import app.vip.mvp.contract.ComponentLifecycle;
import app.vip.request.builder.BaseRequestBuilder;
import app.vip.home.adapter.HomeChannelPresenter;
import app.core.vip.ui.home.main.page.MsCodesProvider;
import app.core.vip.ui.home.main.page.PageHost;
import app.core.vip.ui.home.main.page.PageInitTask;
import vip.award.panel.AwardDataProvider;
import vip.award.panel.AwardHostView;
import vip.award.panel.AwardPresenter;
import app.core.vip.mvp.feature.home.page.background.BackgroundChannelConfig;
import app.core.vip.mvp.feature.home.page.background.BackgroundPresenter;
import app.core.vip.mvp.feature.home.page.background.ChannelBackgroundConfigImpl;
import app.core.vip.mvp.feature.home.page.background.CmsBackgroundView;
import vip.home.page.refresh.VipPageRefreshPresenter;
import vip.home.page.refresh.VipPageRefreshView;
import vip.home.page.refresh.VipPageSkinState;
import app.vip.channel.scroll.ChannelCardIdStoreImpl;
import app.vip.channel.scroll.ChannelPageScroller;
import app.vip.channel.scroll.ChannelScrollPresenter;
import app.core.vip.ui.home.main.page.presenter.VipChannelSource;
import app.core.vip.ui.home.main.page.presenter.VipChannelSourceImpl;
import app.core.vip.ui.home.main.page.presenter.VipPageListener;
import app.core.vip.ui.home.main.page.presenter.VipPagePresenter;
import app.core.vip.ui.home.main.page.presenter.VipPageView;
import app.vip.channel.style.ChannelStylePresenter;
import app.vip.channel.style.VipHeaderPresenter;
import app.vip.center.RequestTimeStore;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.core.parser.DefaultModelParser;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.arch.v2.universal.UniversalConfigManager;
import com.youku.basic.creator.ChannelModuleCreator;
import com.youku.cmsui.CMSClassicsHeader;
import com.youku.css.dto.Css;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.vip.ui.base.v2.VipZalnoRixListBaseFragment;
import com.youku.arch.v2.creator.ComponentCreator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会员页：页面container
 */
public class VipPageFragment extends VipZalnoRixListBaseFragment implements ResponseCallback, PageHost, SelectionCallback {

    /**
     * Assigned from VipHeaderPresenter.create at the end of createViewsAndPresenters and null
     * before that, which is why onPageSelected checks it.
     */
    public ChannelStylePresenter listPresenter;
    /**
     * The background presenter kept so applyPageStyle can push the parsed CSS color into its model
     * and redraw.
     */
    public BackgroundPresenter styledPresenter;
    public ChannelScrollPresenter secondaryPresenter;
    /**
     * Created in initPageLoader; onRefresh calls reload on it without a check, so it relies on
     * initPageLoader having run first.
     */
    public VipPagePresenter.VipPageLoader pageLoader;
    public VipPageRefreshPresenter headerPresenter;

    /**
     * Replaces the current channel with the node that has the same nodeKey.
     */
    public static void applyMatchedChannel(VipPageFragment fragment, List list) {
        // The raw list is cast to JSONObject elements; null entries are skipped and only the first
        // entry whose nodeKey equals the current channel's nodeKey is used. If none matches, the
        // channel stays unchanged.
        for (JSONObject object : (List<JSONObject>) list) {
            if (object != null && TextUtils.equals(JsonUtil.getString(object, "nodeKey"),
                    JsonUtil.getString(fragment.getChannel(), "nodeKey"))) {
                fragment.setChannel(object);
                // Keeps the loader's request parameters in step with the channel just set, so the
                // next load uses the new node.
                fragment.pageLoader.channelParams = fragment.getChannel();
                break;
            }
        }
    }

    /**
     * Hands the node list (selection page) or its first node to the parent fragment.
     */
    public static void dispatchNodeList(VipPageFragment fragment, List list) {
        // A selection channel hands the whole list to the parent; any other channel passes only
        // element 0. An empty list in that branch, or a parent that is not an ArchFragment, does
        // nothing.
        if (fragment.isSelectionChannel()) {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof ArchFragment) {
                ((ArchFragment) parentFragment).onChannelsLoaded(list);
            }
        } else {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof ArchFragment && list.size() > 0) {
                ((ArchFragment) parentFragment).onChannelChanged((JSONObject) list.get(0));
            }
        }
    }

    public static void refreshBackgroundPresenters(VipPageFragment fragment) {
        // Walks every registered presenter and redraws only the BackgroundPresenter instances.
        for (ComponentLifecycle<BundleViewCallback> presenter : fragment.mPresenters) {
            if (presenter instanceof BackgroundPresenter) {
                ((BackgroundPresenter) presenter).refreshBackground();
            }
        }
    }

    public static VipPageFragment newInstance(Bundle bundle){
        VipPageFragment pageFragment = new VipPageFragment();
        pageFragment.setArguments(bundle);
        return pageFragment;
    }
    /**
     * Same as the Bundle factory but with a new empty Bundle as arguments.
     */
    public static Fragment newInstance() {
        Bundle params = new Bundle();
        BaseFragment fragment = new VipPageFragment();
        fragment.setArguments(params);
        return fragment;
    }

    public final boolean isSelectionChannel() {
        boolean ret;
        ret = JsonUtil.getBoolean(getChannel(), "isSelection");
        return ret;
    }
    public final void dispatchUserVisibleHint(boolean isVisibleToUser) {
        Event event = new Event();
        // Wraps the visibility flag in a map under "isVisibleToUser"; the event is posted only
        // when a bus is available.
        event.type = "kubus://fragment/notification/on_fragment_user_visible_hint";
        Map<String, Object> map = new HashMap();
        map.put("isVisibleToUser", isVisibleToUser);
        event.data = map;
        if (getEventBus() != null) {
            getEventBus().post(event);
        }
    }

    public final void applyPageStyle() {
        IContext context = getPageContext();
        if (context != null) {
            String style = JsonUtil.getString(getChannel(), "style");
            HashMap<String, Object> styleMap = null;
            // A style string that fails to parse is logged only in debug builds; styleMap then
            // stays null and is still passed to setStyle.
            try {
                styleMap = JSON.parseObject(style, HashMap.class);
            }catch (Exception e){
                if (ToastUtil2.isDebug()){
                    Log.e("VipJsonUtils", e.getMessage());
                }
            }

            context.setStyle(styleMap);
            Map<String, Css> cssMap = context.getCssMap();
            // Only a "View" entry in the CSS map drives the background. Its color falls back to
            // white when it cannot be parsed, is applied to the fragment, is cached in the
            // background model, and then triggers a redraw so the presenter uses the same color.
            if (cssMap != null && cssMap.containsKey("View")){
                Css css = cssMap.get("View");
                if (css != null) {
                    int bgColor = ColorParser.parseColor(css.backgroundColor, Color.WHITE);
                    setFragmentBackGroundColor(bgColor);
                    if (styledPresenter != null){
                        BackgroundChannelConfig config = styledPresenter.model;
                        if (config != null){
                            config.setCachedColor(bgColor);
                        }
                        styledPresenter.refreshBackground();
                    }
                }
            }
        }
    }

    @Override
    public IContext getAttachBaseContext() {
        Fragment fragment = getParentFragment();
        IContext result = null;
        // Returns the parent ArchFragment's page context only when this fragment's own context is
        // a PageContext and the parent is an ArchFragment; otherwise the result is null.
        if (getPageContext() instanceof PageContext) {
            if (fragment instanceof ArchFragment) {
                result = ((ArchFragment) fragment).getPageContext();
            }
        }
        return result;
    }

    @Override
    public EventBus getEventBus() {
        return getPageContext().getEventBus();
    }

    @Override
    public void initPageStateManager(View overlayView) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vip_main_page_fragment2;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.one_arch_refresh_layout;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.one_arch_recyclerView;
    }

    @Override
    public void initConfigManager() {
        ConfigManager2 configManager = new ConfigManager2();
        try {
            Boolean pageUniversal = false;
            // Reads the remote "vip_page_universal" value with a default of "false". parseBoolean
            // is true only for "true" in any case, and any exception leaves the flag false. The
            // outer catch also stops Errors, such as a missing class, from breaking setup.
            try{
                ToastUtil2.init();
                OrangeConfigImpl orangeConfig = OrangeConfigImpl.a;
                String universal = orangeConfig.a("yk_vip_common_config", "vip_page_universal", "false");
                pageUniversal = Boolean.parseBoolean(universal);
            } catch (Exception e){
            }
            if (pageUniversal) {
                configManager.universalConfig = UniversalConfigManager.getInstance();
            }
        }catch (Error error) {
            error.printStackTrace();
        }
        ConfigManager2.ParserGroup modelParser;
        // Parser groups 0 to 3 each get their basic parser under key 0, and creator groups 1 and 2
        // get the module and component creators. The module creator receives this fragment through
        // MsCodesProvider.
        modelParser = configManager.getParserGroup(0);
        modelParser.parsers.put(0, new DefaultModelParser());

        ConfigManager2.ParserGroup moduleParser;
        moduleParser = configManager.getParserGroup(1);
        moduleParser.parsers.put(0, new BasicModuleParser());

        ConfigManager2.ParserGroup componentParser;
        componentParser = configManager.getParserGroup(2);
        componentParser.parsers.put(0, new BasicComponentParser());

        ConfigManager2.ParserGroup itemParser;
        itemParser = configManager.getParserGroup(3);
        itemParser.parsers.put(0, new BasicItemParser());

        ConfigManager2.CreatorGroup moduleCreator;
        moduleCreator = configManager.getCreatorMap(1);
        moduleCreator.creators.put(0, new ChannelModuleCreator(new MsCodesProvider(this)));

        ConfigManager2.CreatorGroup componentCreator;
        componentCreator = configManager.getCreatorMap(2);
        componentCreator.creators.put(0, new ComponentCreator());

        // Component layouts are read from this raw resource of the vippage package.
        configManager.configs.put("component_config_file", "android.resource://vippage/raw/sub_main_component_config");
        // The page name and the finished config manager are set on the page context only after
        // every parser and creator has been registered.
        getPageContext().setPageName(getPageName());
        getPageContext().setConfigManager(configManager);

    }

    @Override
    public void initLoadingViewManager(RefreshLayout refreshLayout) {
        super.initLoadingViewManager(refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Masking with 0xFFFFFF drops alpha before formatting, so a color of 0xFF1A2B3C becomes
        // "#1A2B3C" for the header background.
        if (refreshLayout.getRefreshHeader() instanceof CMSClassicsHeader) {
            ((CMSClassicsHeader) refreshLayout.getRefreshHeader()).setBgColor(String.format("#%06X", (0xFFFFFF & VipActionHelper.getColorRes(R.color.vip_theme_default_color))));
        }
    }
    @Override
    public app.core.arch.page.PageHost initPageContainer(PageContext context) {
        return new PageContainer(context);
    }
    @Override
    public void initPageLoader() {
        // The loader is built on the page container and has this fragment as its filter callback,
        // so first-page responses reach onFilter. It starts with the current channel as its
        // request parameters.
        pageLoader = new VipPagePresenter.VipPageLoader((PageContainer) getPageContainer());
        pageLoader.filterCallback = this;
        getPageContainer().setPageLoader(pageLoader);
        pageLoader.channelParams = getChannel();
    }

    @Override
    public void createViewsAndPresenters(List<BundleViewCallback> views, List<ComponentLifecycle<BundleViewCallback>> presenters) {
        // Presenters are added in this order: refresh header, page, scroller, the optional award
        // panel, and background. VipHeaderPresenter.create then appends its own entries to the
        // same lists. Each view that gets a presenter field is linked back to the presenter it
        // belongs to.
        VipPageSkinState skinState = new VipPageSkinState(this);

        VipPageRefreshView header = new VipPageRefreshView(this);
        headerPresenter = new VipPageRefreshPresenter(header, skinState, getPageContainer());
        views.add(header);
        presenters.add(headerPresenter);

        VipChannelSourceImpl pageSource = new VipChannelSourceImpl(this);
        VipPageView page = new VipPageView(this);
        VipPagePresenter pagePresenter = new VipPagePresenter(page, pageSource, (PageContainer) getPageContainer());
        page.presenter = pagePresenter;
        views.add(page);
        presenters.add(pagePresenter);

        ChannelCardIdStoreImpl cardStore = new ChannelCardIdStoreImpl(this);
        ChannelPageScroller scroller = new ChannelPageScroller(this);
        ChannelScrollPresenter scrollPresenter = new ChannelScrollPresenter(scroller, cardStore);
        scroller.presenter = scrollPresenter;
        secondaryPresenter = scrollPresenter;
        views.add(scroller);
        presenters.add(scrollPresenter);

        // The award panel exists only when this remote switch is on; it defaults to off.
        if (RemoteConfig.getBoolean("yk_vip_common_config", "vipconfig_refer_switch", false)) {
            AwardDataProvider awardModel = new AwardDataProvider(this);
            AwardHostView awardView = new AwardHostView(this);
            AwardPresenter awardPresenter = new AwardPresenter(awardView, awardModel);
            awardView.presenter = awardPresenter;
            views.add(awardView);
            presenters.add(awardPresenter);
        }

        ChannelBackgroundConfigImpl styleModel = new ChannelBackgroundConfigImpl(this);
        CmsBackgroundView styleView = new CmsBackgroundView(this);
        BackgroundPresenter stylePresenter = new BackgroundPresenter(styleView, styleModel);
        views.add(styleView);
        presenters.add(stylePresenter);
        styledPresenter = stylePresenter;

        listPresenter = VipHeaderPresenter.create(this, views, presenters);
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        // Each override reads getChannel() at call time, so a channel replaced through setChannel
        // affects the next request without rebuilding the builder.
        return new BaseRequestBuilder() {
            @Override
            public String getBizKey() {
                return HomeChannelPresenter.getBizKey();
            }

            @Override
            public String getNodeKey() {
                return JsonUtil.getString(getChannel(), "nodeKey");
            }

            @Override
            public long getReqId() {
                // The base request id, bizKey and nodeKey go to the shared RequestTimeStore, which
                // returns the id actually sent.
                long reqId = super.getReqId();
                String nodeKey = JsonUtil.getString(getChannel(), "nodeKey");
                String bizKey = JsonUtil.getString(getChannel(), "bizKey");
                RequestTimeStore store = RequestTimeStore.SingletonHolder.instance;
                return store.getRequestTime(bizKey, nodeKey, reqId);
            }

            @Override
            public boolean isCache() {
                // Caching is requested only for the first page, and never before the loader
                // exists.
                return pageLoader != null && pageLoader.isFirstPage();
            }

            @Override
            public long getRequestStrategy() {
                // A non-selection channel whose page is still empty uses strategy 3; every other
                // case, including a missing loader, uses 2.
                if (!isSelectionChannel() && pageLoader != null && pageLoader.isEmptyPage()){
                    return 3L;
                }
                return 2L;
            }

            @Override
            public int getShowNodeList() {
                // 1 for a selection channel and 0 otherwise, matching isSelectionChannel.
                return isSelectionChannel() ? 1 : 0;
            }

            @Override
            public String getMsCodes() {
                // The same code is used to unwrap the response in onFilter, so the two must change
                // together.
                return "2019061700";
            }

            @Override
            public String getRequestType() {
                return "mtop.youku.columbus.gateway.new.execute";
            }
        };
    }

    @Override
    public void onPageSelected() {
        if (listPresenter != null){
            listPresenter.refreshNavStyle(true);
        }
    }

    @Override
    public String getPageName() {
        return "sub_main";
    }

    public boolean isInWhiteList() {
        ToastUtil2.init();
        // The whitelist is read from remote config with an empty default. It is matched by plain
        // substring containment, so the user id only has to appear somewhere in the configured
        // string.
        String whiteList = OrangeConfigImpl.a.a("yk_vip_common_config", "vipWhiteList", "");
        if (whiteList != null && whiteList.contains(MtopProvider.getInstance().getUserId())) {
            return true;
        }
        return false;
    }

    @Override
    public String getConfigPath() {
        return null;
    }

    @Override
    public boolean isSelectionPage() {
        return isSelectionChannel();
    }

    public void notifySelectionPageInitResponseUpdate() {
        // Only the first VipPagePresenter is examined, because both breaks end the loop whether or
        // not it is a selection page. For a selection page with an idle loader on its first page,
        // a stored response is replayed as a successful load with argument 1. With no stored
        // response, the view is shown and the loader reloads. Exceptions are only printed.
        for (ComponentLifecycle<BundleViewCallback> presenter : mPresenters) {
            if (presenter instanceof VipPagePresenter) {
                VipPagePresenter pagePresenter = ((VipPagePresenter) presenter);
                VipChannelSource pageModel = pagePresenter.model;
                if (pageModel != null && pageModel.isSelection()) {
                    BaseLoader pageLoader = pagePresenter.pageLoader;
                    if (pageLoader != null && !pageLoader.isLoading() && pageLoader.isFirstPage()) {
                        try {
                            IResponse response = pageModel.getResponse();
                            if (response != null) {
                                pageLoader.handleLoadSuccess(response, 1);
                            } else {
                                VipPageListener pageView = pagePresenter.view;
                                if (pageView != null) {
                                    ((VipPageView) pageView).onShow();
                                }
                                pageLoader.reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onFilter(IResponse response) {
        // Handles only first-page responses. The node list is taken from the data unwrapped under
        // the page's ms code.
        if (response != null && pageLoader != null && pageLoader.isFirstPage()) {
            JSONObject jsonObject = response.getJsonObject();
            JSONObject dataObject = VipActionHelper.unwrapDataObject(jsonObject, "2019061700");
            JSONArray nodeArray = VipActionHelper.parseNode(dataObject);
            List<JSONObject> nodeList = VipActionHelper.toNodeList(nodeArray);
            // On devices with responsive support, a node is dropped when its title equals "HIPHOP"
            // or its type equals "WEEX", ignoring case; for example, a node with title "hiphop" is
            // removed. If nothing is left, which includes an empty list, the method returns
            // without posting the init task.
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                Map<String, String> expect = MiscUtils.mapOf(
                        "title", "HIPHOP",
                        "type", "WEEX");
                LinkedList<JSONObject> tmpList = new LinkedList<>();
                for (JSONObject child : nodeList) {
                    boolean cntn = false;
                    Set<String> keys = expect.keySet();
                    for (String key : keys) {
                        String value = child.getString(key);
                        if (!TextUtils.isEmpty(value)) {
                            String value2 = expect.get(key);
                            if (value.equalsIgnoreCase(value2)) {
                                cntn = true;
                            }
                        }
                    }
                    if (!cntn) {
                        tmpList.add(child);
                    }
                }
                if (tmpList.size() != 0) {
                    nodeList = tmpList;
                } else {
                    return;
                }
            }
            // Page initialisation, with the possibly filtered list, is handed to the UI thread
            // through the page context.
            getPageContext().runOnUIThread(new PageInitTask(this, nodeList));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The base class is notified first, then the visibility change, and finally subscribers on
        // the page event bus.
        onFragmentVisibleChange(true);
        dispatchUserVisibleHint(true);

    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        onFragmentVisibleChange(false);
        dispatchUserVisibleHint(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup so the background color and page style are applied to
        // views that already exist.
        applyPageStyle();
    }
    @Override
    public void onRefresh(Event event){
        super.onRefresh(event);
        // The base refresh is followed by a reload of the loader's first page; pageLoader must
        // already exist.
        pageLoader.reload();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
