/*
 * A paged feed module for the detail page. It keeps feed parameters in mModuleData, merged from
 * its node's data, and builds page requests to the feeds load API from them together with values
 * in the page bundle. initProperties runs on each node init: it merges parameters, advances the
 * ads page number, decides whether to fetch the first page or continue from page 2, and inserts a
 * synthetic title node. The page bundle is shared state: adsPageNo, searchKey, pageParams and
 * replaceSpmC are read or written there. refreshData swaps in a detail-page request builder; its
 * response restores the paging builder and, on success, resets the module and re-runs
 * initProperties.
 */
package com.youku.newdetail.cms.framework.module;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.arch.RequestBuilder;
import cms.callback.ResponseListener;
import app.arch.layout.SearchLayoutHelper;
import app.page.callback.PageLoader;
import app.log3.IdGenerator;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import detail.util.DetailUtil;
import com.youku.arch.v2.core.module.GenericModule;
import app.evnelor.util.GpuSupport;
import com.youku.newdetail.cms.framework.module.DetailModuleLoader;
import app.core.player.settings.clarity.PlayerSettings;
import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.player.StatusCodeRegistry;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailBaseSystemInfo;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class DetailFeedModule extends GenericModule<DetailModuleValue> implements Serializable {
    private static final String TAG = "DetailFeedModule";
    /**
     * True until the first initProperties call; refreshSuccess sets it again so the next init
     * behaves like a first load.
     */
    private boolean isFirstLoad;
    /**
     * Holds the feed parameters (title, feedType, context, bizContext, ...). After
     * updateFeedParams runs, this same object is the property's data.
     */
    private JSONObject mModuleData;
    /**
     * Non-null once a title node has been inserted, which prevents a second insertion;
     * refreshSuccess clears it.
     */
    private Node mTitleNode;

    public DetailFeedModule(IContext iContext, Node node) {
        super(iContext, node);
        this.mModuleData = new JSONObject();
        this.isFirstLoad = true;
        if (this.mModuleData == null) {
            this.mModuleData = new JSONObject();
        }
        // Installing the builder here means page loads made before any refresh already target the
        // feeds API.
        initRequestBuilder();
    }

    /**
     * Adds the title only when none was inserted yet, the module already has children and a title
     * is present, so an empty feed gets no title. The inserted node is a level-2 wrapper with one
     * level-3 child, both of type 100999, and the child's data carries the title.
     * DetailItemWrapperParser routes type 100999 to DetailItemParser. Both the module data and the
     * property data are marked ModuleTitleInserted.
     */
    private void addTitleComponentIfNeed() {
        String moduleTitle = getModuleTitle();
        if (this.mTitleNode != null || this.mProperty.getChildren() == null || this.mProperty.getChildren().size() <= 0 || TextUtils.isEmpty(moduleTitle)) {
            return;
        }
        Node node = new Node();
        this.mTitleNode = node;
        node.setType(100999);
        this.mTitleNode.setLevel(2);
        Node node2 = new Node();
        node2.setLevel(3);
        node2.setType(100999);
        JSONObject titleData = new JSONObject();
        titleData.put("title", (Object) moduleTitle);
        node2.setData(titleData);
        ArrayList children = new ArrayList();
        children.add(node2);
        node2.setParent(this.mTitleNode);
        this.mTitleNode.setChildren(children);
        // Index 0 places the title above all existing feed content.
        this.mProperty.getChildren().add(0, this.mTitleNode);
        this.mTitleNode.setParent(this.mProperty);
        JSONObject moduleData = this.mModuleData;
        if (moduleData != null) {
            moduleData.put("ModuleTitleInserted", (Object) Boolean.TRUE);
        }
        if (this.mProperty.getData() != null) {
            this.mProperty.getData().put("ModuleTitleInserted", (Object) Boolean.TRUE);
        }
    }

    /**
     * Parses the stored bizContext string. If it is absent or cannot be parsed, the method starts
     * from an empty object. It then adds adsPageNo (default 1), the search key and the player
     * parameters, and returns the result as a JSON string. Because it reads the page bundle
     * directly, the bundle must exist.
     */
    private String getBizContext() {
        JSONObject bizContext;
        String bizContextText;
        JSONObject moduleData = this.mModuleData;
        if (moduleData != null) {
            bizContextText = moduleData.getString("bizContext");
        } else {
            bizContextText = null;
        }
        try {
            if (!TextUtils.isEmpty(bizContextText)) {
                bizContext = JSON.parseObject(bizContextText);
            } else {
                bizContext = null;
            }
        } catch (Exception e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
            bizContext = null;
        }
        if (bizContext == null) {
            bizContext = new JSONObject();
        }
        bizContext.put("adsPageNo", (Object) Integer.valueOf(getPageContext().getBundle().getInt("adsPageNo", 1)));
        putSearchKeyParamsToBizContext(bizContext);
        putUpsRequestParamsToBizContext(bizContext);
        return bizContext.toJSONString();
    }

    private String getContext() {
        JSONObject moduleData = this.mModuleData;
        if (moduleData != null) {
            return moduleData.getString("context");
        }
        return null;
    }

    private String getFeedType() {
        JSONObject moduleData = this.mModuleData;
        if (moduleData != null) {
            return moduleData.getString("feedType");
        }
        return null;
    }

    private String getModuleTitle() {
        JSONObject moduleData = this.mModuleData;
        if (moduleData != null) {
            return moduleData.getString("title");
        }
        return null;
    }

    /**
     * The installed builder reads the page number from the "index" key of the load map and returns
     * null when that key is missing. Every built request posts to the feeds load API with page_no
     * set to that index.
     */
    private void initRequestBuilder() {
        setRequestBuilder(new RequestBuilder() {
            // Collects parameters across setRequestParams calls. The first non-empty map is kept
            // by reference, and later maps are merged into it, so that first caller's map is
            // modified.
            public Map<String, Object> requestParams;

            @Override
            public IRequest build(Map<String, Object> map) {
                if (map.get("index") != null) {
                    // The index value must be an Integer, or this cast fails.
                    int intValue = ((Integer) map.get("index")).intValue();
                    long nextId = IdGenerator.nextId();
                    Request.Builder builder = new Request.Builder();
                    builder.requestId = nextId;
                    builder.apiName = "mtop.youku.columbus.feeds.load";
                    builder.needEcode = false;
                    builder.needSession = false;
                    builder.strategy = 2L;
                    builder.version = "1.0";
                    Request request = new Request(builder);
                    HashMap dataParams = new HashMap(6);
                    MiscUtils.putIntAndString(0, dataParams, "debug", "device", "ANDROID");
                    dataParams.put("feed_type", DetailFeedModule.this.getFeedType());
                    dataParams.put("system_info", new DetailBaseSystemInfo().toString());
                    dataParams.put("page_no", Integer.valueOf(intValue));
                    dataParams.put("context", DetailFeedModule.this.getContext());
                    // biz_context is rebuilt for every request, so each page sends the current
                    // adsPageNo from the bundle.
                    dataParams.put("biz_context", DetailFeedModule.this.getBizContext());
                    dataParams.put("method", MethodEnum.POST);
                    Map<String, Object> extraParams = this.requestParams;
                    // Extra parameters are added last, so they override built-in keys with the
                    // same name, such as page_no.
                    if (extraParams != null && extraParams.size() != 0) {
                        dataParams.putAll(this.requestParams);
                    }
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("DetailFeedModule", MiscUtils.newBuilder("params =").append(dataParams.toString()).toString());
                    }
                    request.setDataParams(dataParams);
                    return request;
                }
                return null;
            }

            @Override
            public void setRequestParams(Map<String, Object> map) {
                if (map != null && map.size() != 0) {
                    if (this.requestParams == null) {
                        this.requestParams = map;
                    } else {
                        this.requestParams.putAll(map);
                    }
                }
            }
        });
    }

    /**
     * Adds the bundle's searchKey under algo_ext_params, extending an existing algo_ext_params
     * object when there is one. Nothing changes when the bundle lacks the key or the value is
     * empty. Exceptions are printed and otherwise ignored.
     */
    private void putSearchKeyParamsToBizContext(JSONObject bizContext) {
        if (bizContext != null && getPageContext() != null && getPageContext().getBundle() != null) {
            Bundle bundle = getPageContext().getBundle();
            if (!bundle.containsKey("searchKey")) {
                return;
            }
            String searchKey = bundle.getString("searchKey");
            if (TextUtils.isEmpty(searchKey)) {
                return;
            }
            try {
                JSONObject algoParams = bizContext.getJSONObject("algo_ext_params");
                if (algoParams == null) {
                    algoParams = new JSONObject();
                }
                algoParams.put("searchKey", (Object) searchKey);
                bizContext.put("algo_ext_params", (Object) algoParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the player-related values to bizContext: ucPreload is always "0", isAdolescent is "1"
     * or "0", and the entry also carries the clarity value, the H.265 and HLS support flags, and
     * the UPS channel code.
     */
    private void putUpsRequestParamsToBizContext(JSONObject bizContext) {
        String upsCCodePlay;
        bizContext.put("ucPreload", "0");
        bizContext.put("isAdolescent", ServiceFacade.isAdolescentMode(DebugConfig.getContext()) ? "1" : "0");
        bizContext.put("clarity", Integer.valueOf(PlayerSettings.getClarityValue(PlayerSettings.getClarityBase())));
        Map<String, Integer> map = StatusCodeRegistry.codeMap;
        bizContext.put("h265", Boolean.valueOf(GpuSupport.isH265Supported()));
        bizContext.put("hls", Boolean.valueOf(GpuSupport.isHlsSupported()));
        upsCCodePlay = YkKeyCenterConstant.getUpsCCodePlay();
        bizContext.put("channelCode", (Object) upsCCodePlay);
    }

    /**
     * Copies feed_type, context and the freshly computed biz_context string into the page bundle.
     * Any exception is printed and does not stop initialization.
     */
    private void reassemblyPageContextBundle() {
        try {
            if (getPageContext() == null) {
                return;
            }
            Bundle bundle = getPageContext().getBundle();
            if (bundle == null) {
                bundle = new Bundle(3);
            }
            bundle.putString("feed_type", getFeedType());
            bundle.putString("context", getContext());
            bundle.putString("biz_context", getBizContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads whichever page the loader currently reports as loading, by passing it as "index" to
     * the builder above. This does nothing when no loader exists.
     */
    private void startFirstLoad() {
        PageLoader pageLoader = this.mModuleLoader;
        if (pageLoader != null) {
            HashMap<String, Object> data = new HashMap<>(1);
            data.put("index", Integer.valueOf(this.mModuleLoader.getLoadingPage()));
            this.mModuleLoader.load(data);
        }
    }

    /**
     * Advances adsPageNo by one when the module has children. For example, an absent value reads
     * as 1 and becomes 2. It runs on every initProperties call.
     */
    private void updateAdsPageNo() {
        Bundle bundle = getPageContext().getBundle();
        if (bundle != null && getProperty().getChildren() != null && getProperty().getChildren().size() > 0) {
            bundle.putInt("adsPageNo", bundle.getInt("adsPageNo", 1) + 1);
        }
    }

    /**
     * Node data keys overwrite matching keys in mModuleData. The bundle is refreshed only after
     * the merge so it reflects the new values. Finally, mModuleData replaces the property's data,
     * so later property reads see the merged object.
     */
    private void updateFeedParams() {
        JSONObject data = getProperty().getData();
        if (data != null && data.size() > 0) {
            for (String key : data.keySet()) {
                this.mModuleData.put(key, data.get(key));
            }
        }
        reassemblyPageContextBundle();
        this.mModuleData.put("isDetailPage", (Object) Boolean.TRUE);
        getProperty().setData(this.mModuleData);
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        // On large screens with responsive layout enabled, each SearchLayoutHelper adapter gets a
        // span count. The count is 2 by default. It drops to 1 when responsive support is off, the
        // screen is not large, or the guide line is shown and the display width does not exceed
        // ResponsiveLayout.getRatioHeight().
        List<VBaseAdapter> adapters = super.getAdapters();
        getPageContext().getActivity();
        if (DetailUtil.isResponsiveEnabled() && DeviceUtils.isLargeScreen() && adapters != null && adapters.size() > 0) {
            for (VBaseAdapter vBaseAdapter : adapters) {
                if (vBaseAdapter != null) {
                    boolean isResponsiveSupported = ResponsiveIntelligence.isResponsiveSupported();
                    int spanCount = 2;
                    // Falls back to a single column unless the wide layout applies
                    if (!isResponsiveSupported || !DeviceUtils.isLargeScreen()
                            || GuideLineUtil.guideLineShown && !((float) ResponsiveHelper.getInstance().getDisplayWidth(getPageContext().getActivity()) > ResponsiveLayout.getRatioHeight())) {
                        spanCount = 1;
                    }
                    if (vBaseAdapter.getLayoutHelper() instanceof SearchLayoutHelper) {
                        ((SearchLayoutHelper) vBaseAdapter.getLayoutHelper()).setSpanCount(spanCount);
                    }
                }
            }
        }
        return adapters;
    }

    @Override
    public void initLoader() {
        // A DetailModuleLoader tracks the loading page that startFirstLoad and isSupportFocusCard
        // read.
        this.mModuleLoader = new DetailModuleLoader(this);
    }

    @Override
    public void initProperties(Node node) {
        super.initProperties(node);
        updateFeedParams();
        updateAdsPageNo();
        if (this.isFirstLoad) {
            this.isFirstLoad = false;
            // With no children, the first page is fetched. With children, the node already carried
            // page 1, so paging continues at 2 and adsPageNo is forced to 2, overriding the
            // increment from updateAdsPageNo.
            if (this.mProperty.getChildren() == null || this.mProperty.getChildren().size() == 0) {
                startFirstLoad();
            } else {
                this.mModuleLoader.setLoadingPage(2);
                Bundle bundle = getPageContext().getBundle();
                if (bundle != null) {
                    bundle.putInt("adsPageNo", 2);
                }
            }
        }
        // Sets replaceSpmC in the bundle when the focus-card check passes.
        if (isSupportFocusCard(node) && getPageContext().getBundle() != null) {
            getPageContext().getBundle().putBoolean("replaceSpmC", true);
        }
        addTitleComponentIfNeed();
    }

    /**
     * True only when a loader exists, it is at page 1 or earlier, and the node's first child has
     * type 12200.
     */
    public boolean isSupportFocusCard(Node node) {
        List<Node> children;
        PageLoader pageLoader = this.mModuleLoader;
        boolean supported = false;
        if (pageLoader != null && pageLoader.getLoadingPage() <= 1 && node != null && (children = node.getChildren()) != null && !children.isEmpty() && children.get(0).getType() == 12200) {
            supported = true;
        }
        return supported;
    }

    @Override
    public boolean onMessage(String type, Map<String, Object> map) {
        // For this message the map must be non-null and carry a String videoId. Every message,
        // including this one, is still passed to the superclass.
        if ("videoFeedRefresh".equals(type)) {
            refreshData((String) map.get("videoId"));
        }
        return super.onMessage(type, map);
    }

    /**
     * Always returns false, even after a request is sent. The outcome arrives through
     * refreshSuccess. The request builder is replaced only for a non-empty videoId, and the paging
     * builder is put back once the response arrives.
     */
    public boolean refreshData(String videoId) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DetailFeedModule", MiscUtils.concatString("refreshData videoId =", videoId));
        }
        // pageParams must be a DetailPageParams. Its videoId is updated before the emptiness
        // check, so an empty id is stored as well.
        DetailPageParams detailPageParams = (DetailPageParams) getPageContext().getBundle().get("pageParams");
        if (detailPageParams == null) {
            return false;
        }
        detailPageParams.videoId = videoId;
        if (TextUtils.isEmpty(videoId)) {
            DetailUtils.reportMissingVideoIdAlarm("DetailFeedModule", "refreshData", "videoId is empty");
            return false;
        }
        setRequestBuilder(new DetailPageDataRequestBuilder(detailPageParams).setAllowIgnoreHistParam(true));
        Map refreshParams = new HashMap(2);
        String session = this.mProperty.getSession();
        String scene = this.mProperty.getScene();
        // The current property session is sent as refreshSession; scene is added only when it is
        // non-null.
        refreshParams.put("refreshSession", session);
        if (scene != null) {
            refreshParams.put("scene", scene);
        }
        request(createRequest(refreshParams), new ResponseListener() {
            @Override
            public void onResponse(IResponse iResponse) {
                if (Logger2.debugEnabled) {
                    Logger2.logWarning("DetailFeedModule", MiscUtils.newBuilder("refreshData Type = ").append(DetailFeedModule.this.getType()).append(" onResponse() -").append(" ret code:").append(iResponse.getRetCode()).append(" ret message:").append(iResponse.getRetMessage()).toString());
                }
                if (iResponse.isSuccess()) {
                    DetailFeedModule.this.refreshSuccess(iResponse);
                }
                // The paging builder is restored whether or not the refresh succeeded, so later
                // page loads use the feeds API again.
                DetailFeedModule.this.initRequestBuilder();
            }
        });
        return false;
    }

    public void refreshSuccess(IResponse iResponse) {
        // Parsing the raw response yields the business data. If that is null, the method logs the
        // error and leaves the module unchanged.
        JSONObject parseBusinessData = DetailUtil.parseBusinessData(iResponse.getRawData());
        if (parseBusinessData == null) {
            Logger2.logErrorWithTag("DetailFeedModule", MiscUtils.newBuilder("refreshData Type = ").append(getType()).append(" requestSuccess() - no component, session:").append(this.mProperty.getSession()).append(" scene:").append(this.mProperty.getScene()).toString());
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DetailFeedModule", MiscUtils.newBuilder("refreshSuccess componentJsonObject =").append(parseBusinessData.toString()).toString());
        }
        Node buildNodeTree = DebugModule.buildNodeTree(parseBusinessData);
        if (buildNodeTree != null) {
            // The state is reset before initProperties runs: isFirstLoad, empty module data,
            // loading page 1, cleared children, no title node and a fresh builder. This way the
            // new tree goes through the first-load branch and title insertion again.
            this.isFirstLoad = true;
            this.mModuleData = new JSONObject();
            this.mModuleLoader.setLoadingPage(1);
            if (getProperty().getChildren() != null) {
                getProperty().getChildren().clear();
            }
            this.mTitleNode = null;
            initRequestBuilder();
            initProperties(buildNodeTree);
            return;
        }
        Logger2.logErrorWithTag("DetailFeedModule", "refreshSuccess node is null");
    }
}
