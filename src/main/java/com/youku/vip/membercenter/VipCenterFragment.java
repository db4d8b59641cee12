/*
 * Shows the VIP member center as a list page built on BaseFragment, fed by the VipCenterPageLoader
 * declared inside it. initConfigManager registers parsers for node levels 0 to 3, a module creator
 * and a component config file. initPageLoader then installs the loader, which parses each response
 * on the DOM thread, picks the selected tab node, applies its page style and stores first-page
 * data for other listeners. initPageStateManager sets up the loading and error views, whose retry
 * button reloads the page container. onViewCreated starts the first request.
 */
package com.youku.vip.membercenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import shared.platform.arch.core.loader.BasePageLoader;
import shared.platform.arch.page.state.PageStateManager;
import shared.platform.arch.page.state.StateViewListener;
import app.core.stats.StatsReporter;
import app.core.debug.api.config.DebugConfig;
import app.core.net.util.NetworkUtils;
import vip.action.VipActionHelper;
import c.q0.x6.vipcenter.ModuleFlagProvider;
import c.q0.x6.vipcenter.StyleUpdater;
import c.q0.x6.vipcenter.request.VipRequestBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.state.State;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.core.parser.DefaultModelParser;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.arch.v2.pom.BasicActivityValue;
import com.youku.basic.creator.ChannelModuleCreator;
import com.youku.kubus.Event;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKPageFooter;

import java.util.List;

public class VipCenterFragment extends BaseFragment {
    public View errorView;
    public View loadingView;
    public YKPageFooter pageFooter;

    @Override
    public RequestBuilder generateRequestBuilder() {
        return new VipRequestBuilder();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vip_center_fragment;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.vip_member_center_recycleView;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.vip_member_center_refresh_layout;
    }

    @Override
    public void initConfigManager() {
        ConfigManager2 configManager = new ConfigManager2();
        // Each parser config index is a node level, from the whole page at 0 down to items at 3;
        // key 0 registers the default parser for that level.
        configManager.getParserConfig(0).parsers.put(0, new DefaultModelParser());
        configManager.getParserConfig(1).parsers.put(0, new BasicModuleParser());
        configManager.getParserConfig(2).parsers.put(0, new BasicComponentParser());
        configManager.getParserConfig(3).parsers.put(0, new BasicItemParser());
        configManager.getCreatorMap(1).creators.put(0, new ChannelModuleCreator(new ModuleFlagProvider(this)));
        String configPath = "android.resource" + getConfigPath();
        configManager.configs.put("component_config_file", configPath);
        getPageContext().setPageName(getPageName());
        getPageContext().setConfigManager(configManager);
    }

    @Override
    public void initPageLoader() {
        // The loader calls back into this fragment and is also set on the page container, which
        // uses it for reload.
        VipCenterPageLoader myPageLoader = new VipCenterPageLoader(getPageContainer());
        this.mPageLoader = myPageLoader;
        myPageLoader.setCallBack(this);
        getPageContainer().setPageLoader(this.mPageLoader);
    }

    @Override
    public void initPageStateManager(View view) {
        super.initPageStateManager(view);
        // Both views are inflated without a parent; the state manager attaches them when their
        // state is shown.
        this.loadingView = LayoutInflater.from(getContext()).inflate(R.layout.vip_center_loading_page, null, false);
        this.errorView = LayoutInflater.from(getContext()).inflate(R.layout.vip_center_error_page, null, false);
        YKPageFooter footerView = (YKPageFooter) view.findViewById(R.id.vip_member_center_footer);
        this.pageFooter = footerView;
        footerView.setState(3);
        YKPageFooter footer = this.pageFooter;
        // Integer.MAX_VALUE stays as the color only if parseColor throws.
        int footerColor = Integer.MAX_VALUE;
        try {
            footerColor = Color.parseColor("#777777");
        } catch (Exception e) {
        }
        footer.setFooterColor(footerColor);
        this.mPageStateManager.setStateView(State.LOADING, this.loadingView);
        this.mPageStateManager.setStateView(State.FAILED, this.errorView);
        // FAILED and NO_NETWORK share one error view, so the listener below sets its message and
        // retry handler again each time either state is configured.
        this.mPageStateManager.setStateView(State.NO_NETWORK, this.errorView);
        this.mPageStateManager.showState(State.LOADING, null);
        PageStateManager pageStateManager = this.mPageStateManager;
        StateViewListener stateConfigListener = new StateViewListener() {
            @Override
            public void onConfigStateView(View view, final State state) {
                if (view != null) {
                    YKPageErrorView errorPageView = (YKPageErrorView) view.findViewById(R.id.vip_member_center_error_page);
                    if (state == State.FAILED) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            // The message reads "network unavailable, tap to retry"; when the
                            // network is up, the next one reads "network connection failed, tap to
                            // retry".
                            errorPageView.showError("当前网络不可用，请点击重试", 2);
                        } else {
                            errorPageView.showError("网络连接失败，请点击重试", 7);
                        }
                    } else if (state == State.NO_NETWORK) {
                        errorPageView.showError("", 1);
                    }
                    if (state == State.FAILED || state == State.NO_NETWORK) {
                        errorPageView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
                            @Override
                            public void clickRefresh(int i) {
                                // A retry acts only while the page is still in the state this view
                                // was set up for, so a stale tap after the state changed does not
                                // start another reload.
                                if (VipCenterFragment.this.mPageStateManager.getState() == state) {
                                    VipCenterFragment.this.getPageContainer().reload();
                                    VipCenterFragment.this.mPageStateManager.showState(State.LOADING, null);
                                }
                            }
                        });
                    }
                }
            }
        };
        // The listener is installed only when the manager is enabled, which onAttach sets before
        // this runs in the normal lifecycle.
        if (pageStateManager.enabled) {
            pageStateManager.stateConfig.listener = stateConfigListener;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mPageStateManager.enabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);
        getRefreshLayout().setEnableRefresh(true);
        // Pull-to-refresh stays on, while loading more is turned off and marked as having no more
        // data, so the page behaves as a single page.
        getRefreshLayout().setEnableLoadMoreWhenContentNotFull(false);
        getRefreshLayout().setNoMoreData(true);
        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsReporter.onPagePause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsReporter.onPageResume(getActivity());
        // Reports fixed page-name and tracking strings for this screen on every resume.
        StatsReporter.updatePageProperties(getActivity(), "page_vipspacehome_VIPCENTER_VIPCENTER", "a2h07.8184856_VIPCENTER_VIPCENTER.drawer1.zj1_1", null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doRequest();
    }

    @Override
    public void setDefaultBackgroundColor() {
        setFragmentBackGroundColor(VipActionHelper.getColorCompat(R.color.vip_mem_center_main_bg));
    }

    @Override
    public String getConfigPath() {
        return "://vip_center/raw/vip_center_component_config";
    }

    @Override
    public String getPageName() {
        return "vip_center";
    }

    public class VipCenterPageLoader extends BasePageLoader {
        public VipCenterPageLoader(PageHost host) {
            super(host);
        }

        /**
         * Only the first load (index 0 or 1) may change the page style. A non-empty style map is
         * copied into the page context, and StyleUpdater then runs on the UI thread to apply it.
         * Errors are dropped, with a stack trace printed only in debug builds.
         */
        public static void applyNodeStyle(VipCenterPageLoader loader, Node node, int loadIndex) {
            if (loadIndex <= 1) {
                try {
                    Style style = node.getStyle();
                    if (style != null && style.data != null && !style.data.isEmpty()) {
                        loader.mHost.getPageContext().setStyle(style.toMap());
                        loader.mHost.getPageContext().runOnUIThread(new StyleUpdater(loader));
                    }
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Unwraps the response payload down to the page's own data object.
        @Override
        public JSONObject extractData(JSONObject json) {
            // Examples: {"data":{"2019061000":{…}}} returns the inner object under that key;
            // {"data":{x}} returns {x}; an object with neither key comes back unchanged.
            if (json.containsKey("data")) {
                json = json.getJSONObject("data");
            }
            if (!json.containsKey("2019061000")) {
                return json;
            }
            JSONObject pageData = json.getJSONObject("2019061000");
            if (pageData.containsKey("data")) {
            }
            return pageData;
        }

        @Override
        public void handleLoadSuccess(final IResponse iResponse, final int i) {
            try {
                // Parsing runs on the page context's DOM thread; every path inside calls
                // completeLoad so the load is always finished, even when parsing throws.
                this.mHost.getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Node node = parseNode(extractData(iResponse.getJsonObject()));
                            ((PageContext) VipCenterPageLoader.this.mHost.getPageContext()).setActivityValue(JSON.toJavaObject(node.data, BasicActivityValue.class));
                            List<Node> children = node.getChildren();
                            boolean hasTopLevelChild = true;
                            // The tree is treated as tabs only when its first child has level 0 or
                            // 1000; otherwise the root itself is processed.
                            if (children == null || children.size() <= 0 || (children.get(0).getLevel() != 0 && children.get(0).getLevel() != 1000)) {
                                hasTopLevelChild = false;
                            }
                            if (hasTopLevelChild) {
                                // The first tab is the default; the loop replaces it with the
                                // first child whose data has "checked" true. For example, with
                                // three tabs where the second is checked, node becomes
                                // children.get(1).
                                node = children.get(0);
                                int i = 0;
                                while (true) {
                                    if (i >= children.size()) {
                                        break;
                                    }
                                    JSONObject data = children.get(i).getData();
                                    if (data != null && data.containsKey("checked") && data.getBoolean("checked")) {
                                        node = children.get(i);
                                        break;
                                    }
                                    i++;
                                }
                            }
                            // Here i is again the load index passed to handleLoadSuccess, because
                            // the loop counter's scope ended with the if block.
                            applyNodeStyle(VipCenterPageLoader.this, node, i);
                            processNode(node, i);
                            if (i == 1) {
                                // On the first page the chosen node is stored both in the bundle
                                // and in the concurrent map, and CHANNEL_FIRST_PAGE_LOADED is
                                // posted so other parts of the page can read it.
                                VipCenterPageLoader.this.mHost.getPageContext().getBundle().putSerializable("pageData", node);
                                VipCenterPageLoader.this.mHost.getPageContext().getConcurrentMap().put("pageData", node);
                                VipCenterPageLoader.this.mHost.getPageContext().getEventBus().post(new Event("CHANNEL_FIRST_PAGE_LOADED"));
                            }
                            VipCenterPageLoader.this.onNodeProcessed(node, i);
                            // The loading state is reset to 0 before completeLoad, so the loader
                            // counts as idle again.
                            VipCenterPageLoader.this.mLoadingSate = 0;
                            VipCenterPageLoader.this.completeLoad(iResponse, i, null);
                        } catch (Exception e) {
                            VipCenterPageLoader.this.completeLoad(iResponse, i, null);
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // If posting to the DOM thread fails, the load is still completed; debug builds
                // then rethrow the error.
                completeLoad(iResponse, i, null);
                if (DebugConfig.isDebug()) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
