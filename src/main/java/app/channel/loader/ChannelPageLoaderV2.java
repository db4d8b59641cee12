/*
 * Loads channel page data, either from a response or from a node handed in directly, and turns it
 * into the page node the host renders. Both success paths move to the DOM thread and pick the
 * checked page node with selectCheckedNode. When the hosting ChannelPageHost's parser reports
 * status five, they rebuild that node through DetailIntentParser. They then run processNode,
 * onNodeProcessed and a finish callback. refreshLoad builds the request map and calls load, and
 * setCallBack keeps the listener so a NodeContentListener can receive the merged node for the
 * first page.
 */
package app.channel.loader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import cms.callback.ResponseListener;
import app.core.arch.fragment.FeedFragment;
import app.core.arch.page.PageHost;
import shared.platform.arch.core.loader.BasePageLoader;
import app.common.helpers.MiscUtils;
import app.config.SwitchUtil;
import app.detail.switches.DetailIntentParser;
import app.log3.Logger2;
import app.channel.page.ChannelPageHost;
import app.channel.page.HeaderNodeFlattener;
import app.node.page.NodeContentListener;
import app.columbus.request.BasicRequestBuilder;
import app.pip.state.ResponsiveIntelligence;
import app.core.debug.api.config.DebugConfig;
import app.main.ad.ui.ToastUtil2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ChannelPageLoaderV2 extends BasePageLoader {
    /**
     * Page arguments, read for "fromHome", "channelKey" and "nav_style"; null gives key -1 and no
     * extra page selection.
     */
    public Bundle pageArgs;
    /**
     * Copy of the listener set through setCallBack, checked for NodeContentListener.
     */
    public ResponseListener callBack;

    public ChannelPageLoaderV2(PageHost pageHost) {
        super(pageHost);
    }

    /**
     * Chooses the page node to show from a tree. The node itself is returned when it has no
     * children or when its first child's level is neither 0 nor 1000. Otherwise the first child
     * whose data has "checked" true is returned, or the first child when none is checked. The node
     * passed in must be non-null.
     */
    public static Node selectCheckedNode(ChannelPageLoaderV2 channelPageLoaderV2, Node node) {
        Objects.requireNonNull(channelPageLoaderV2);
        List<Node> children = node.getChildren();
        if (children == null || children.size() <= 0 || (children.get(0).getLevel() != 0 && children.get(0).getLevel() != 1000)) {
            return node;
        }
        Node firstChild = children.get(0);
        for (int i = 0; i < children.size(); i++) {
            JSONObject data = children.get(i).getData();
            if (data != null && data.containsKey("checked") && data.getBoolean("checked")) {
                return children.get(i);
            }
        }
        return firstChild;
    }

    /**
     * Adds parsed shop-window ad data, in place, to qualifying children of a level-0 page node.
     * Only non-null level-1 children with a non-zero id and type 15004 are read, and only when
     * source is "remote". A parse result that is not a Pair, null included, leaves the child
     * unchanged; otherwise it is stored under "shopWindowData".
     */
    public void attachShopWindowData(String source, Node node) {
        Pair parseShopWindowAd;
        boolean skipChildren = !TextUtils.equals("remote", source);
        if (node == null || node.getLevel() != 0) {
            return;
        }
        List<Node> children = node.children;
        if (children == null || children.size() <= 0) {
            return;
        }
        for (Node child : node.children) {
            if (child != null && child.level == 1 && child.id != 0L && child.type == 15004) {
                JSONObject data = child.data;
                if (data != null) {
                    if (!skipChildren && data.containsKey("shopWindowAd")) {
                        Object parsed = ToastUtil2.parseShopWindowAd(child.data.getString("shopWindowAd"));
                        if (!(parsed instanceof Pair)) {
                            parsed = null;
                        }
                        parseShopWindowAd = (Pair) parsed;
                        if (parseShopWindowAd == null) {
                            continue;
                        }
                        child.data.put("shopWindowData", parseShopWindowAd);
                    }
                }
            }
        }
    }

    /**
     * Handles a node supplied without a raw response, on the DOM thread. hasChildren becomes the
     * success flag for handleNodeLoadFinish, so a null page node, or one without children,
     * finishes as a failure.
     */
    @Override
    public void handleNodeLoadSuccess(final Node rootNode, int i) {
        int i2 = i;
        try {
            this.mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    boolean hasChildren = true;
                    try {
                        Node node = rootNode;
                        // Only when the activity is a ChannelPageHost whose node parser reports
                        // status five is the tree rebuilt. The merged node has its header children
                        // filtered and is sent to a NodeContentListener for page 1 or below. The
                        // checked page under it then gets the merged node's "emptyTip" and has its
                        // reserved nodes removed.
                        if (ChannelPageLoaderV2.this.mHost.getPageContext() != null && (ChannelPageLoaderV2.this.mHost.getPageContext().getActivity() instanceof ChannelPageHost) && DetailIntentParser.isStatusFive(((ChannelPageHost) ChannelPageLoaderV2.this.mHost.getPageContext().getActivity()).getNodeParser())) {
                            Node mergedNode = DebugModule.buildChannelPageNode(rootNode, node);
                            DetailIntentParser.filterHeaderChildren(mergedNode);
                            if (i2 <= 1) {
                                ResponseListener listener = ChannelPageLoaderV2.this.callBack;
                                if (listener instanceof NodeContentListener) {
                                    ((NodeContentListener) listener).onNodeUpdated(mergedNode);
                                }
                            }
                            node = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, mergedNode);
                            if (!(node == null || node.data == null || mergedNode.data == null)) {
                                node.data.put("emptyTip", mergedNode.data.getString("emptyTip"));
                            }
                            DetailIntentParser.removeReservedNodes(node);
                        }
                        ChannelPageLoaderV2.this.processNode(node, i2);
                        // Page 1 stores the node as "pageData" in both the page bundle and the
                        // shared concurrent map.
                        if (i2 == 1) {
                            ChannelPageLoaderV2.this.mHost.getPageContext().getBundle().putSerializable("pageData", node);
                            ChannelPageLoaderV2.this.mHost.getPageContext().getConcurrentMap().put("pageData", node);
                        }
                        ChannelPageLoaderV2.this.onNodeProcessed(node, i2);
                        ChannelPageLoaderV2.this.mLoadingSate = 0;
                        ChannelPageLoaderV2 channelPageLoaderV2 = ChannelPageLoaderV2.this;
                        if (node == null || node.getChildren() == null || node.getChildren().size() <= 0) {
                            hasChildren = false;
                        }
                        channelPageLoaderV2.handleNodeLoadFinish(node, hasChildren, i2);
                    } catch (Exception unused) {
                        // Any exception finishes with the original root node and a failure flag;
                        // the same happens if scheduling on the DOM thread fails.
                        ChannelPageLoaderV2.this.handleNodeLoadFinish(rootNode, false, i2);
                    }
                }
            });
        } catch (Exception unused) {
            handleNodeLoadFinish(rootNode, false, i);
        }
    }

    /**
     * Parses a response on the DOM thread and drives the rest of the load. The success path and
     * every failure path all end in completeLoad with the response and page index.
     */
    @Override
    public void handleLoadSuccess(final IResponse iResponse, final int i) {
        try {
            this.mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    Node node;
                    Node parsedNode;
                    String msCode;
                    try {
                        if (ChannelPageLoaderV2.this.mHost.getRequestBuilder() instanceof BasicRequestBuilder) {
                            msCode = ((BasicRequestBuilder) ChannelPageLoaderV2.this.mHost.getRequestBuilder()).getMsCode();
                        } else {
                            msCode = null;
                        }
                        // A non-empty msCode from a BasicRequestBuilder selects the keyed parser;
                        // otherwise the whole JSON object is parsed.
                        if (TextUtils.isEmpty(msCode)) {
                            parsedNode = DebugModule.parseNodeFromJson(iResponse.getJsonObject());
                        } else {
                            parsedNode = DebugModule.parseNodeWithKey(iResponse.getJsonObject(), msCode);
                        }
                        // A parsed node at level 1 is wrapped as root (level -1), then page (level
                        // 0), then the parsed node. selectCheckedNode below then returns the new
                        // level-0 page.
                        if (parsedNode.getLevel() == 1) {
                            Node wrapperRoot = new Node();
                            wrapperRoot.setLevel(-1);
                            Node pageNode = new Node();
                            pageNode.setLevel(0);
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(parsedNode);
                            pageNode.setChildren(arrayList);
                            ArrayList rootChildren = new ArrayList();
                            rootChildren.add(pageNode);
                            wrapperRoot.setChildren(rootChildren);
                            node = wrapperRoot;
                        } else {
                            node = parsedNode;
                        }
                        if (ResponsiveIntelligence.isResponsiveSupported()) {
                            HeaderNodeFlattener.flattenHeader(node);
                        }
                        Node checkedNode = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, node);
                        boolean isNavStyle6;
                        // Bundle.getInt returns 0 for a missing key. For "nav_style" 6 or 7 the
                        // selection runs a second time, going one level deeper when the chosen
                        // page itself holds level 0 or 1000 children. Other values keep the first
                        // choice.
                        if (ChannelPageLoaderV2.this.pageArgs != null && ChannelPageLoaderV2.this.pageArgs.getInt("nav_style") == 6) {
                            isNavStyle6 = true;
                        } else {
                            isNavStyle6 = false;
                        }
                        if (isNavStyle6) {
                            checkedNode = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, checkedNode);
                        } else {
                            boolean isNavStyle7 = false;
                            if (ChannelPageLoaderV2.this.pageArgs != null && ChannelPageLoaderV2.this.pageArgs.getInt("nav_style") == 7) {
                                isNavStyle7 = true;
                            }
                            if (isNavStyle7) {
                                checkedNode = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, checkedNode);
                            }
                        }
                        // In the status-five case, the merged node is built from the full tree and
                        // the page chosen so far. The page is then chosen again from the merged
                        // node.
                        if (ChannelPageLoaderV2.this.mHost.getPageContext() != null && (ChannelPageLoaderV2.this.mHost.getPageContext().getActivity() instanceof ChannelPageHost) && DetailIntentParser.isStatusFive(((ChannelPageHost) ChannelPageLoaderV2.this.mHost.getPageContext().getActivity()).getNodeParser())) {
                            Node mergedNode = DebugModule.buildChannelPageNode(node, checkedNode);
                            DetailIntentParser.filterHeaderChildren(mergedNode);
                            if (i <= 1) {
                                ResponseListener listener = ChannelPageLoaderV2.this.callBack;
                                if (listener instanceof NodeContentListener) {
                                    ((NodeContentListener) listener).onNodeUpdated(mergedNode);
                                }
                            }
                            checkedNode = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, mergedNode);
                            if (!(checkedNode == null || checkedNode.data == null || mergedNode.data == null)) {
                                checkedNode.data.put("emptyTip", mergedNode.data.getString("emptyTip"));
                            }
                            DetailIntentParser.removeReservedNodes(checkedNode);
                        }
                        ChannelPageLoaderV2.this.processNode(checkedNode, i);
                        // Only page 1 stores the node as "pageData" in the shared concurrent map
                        // and posts CHANNEL_FIRST_PAGE_LOADED.
                        if (i == 1) {
                            ChannelPageLoaderV2.this.mHost.getPageContext().getConcurrentMap().put("pageData", checkedNode);
                            ChannelPageLoaderV2.this.mHost.getPageContext().getEventBus().post(new Event("CHANNEL_FIRST_PAGE_LOADED"));
                        }
                        ChannelPageLoaderV2.this.attachShopWindowData(iResponse.getSource(), checkedNode);
                        ChannelPageLoaderV2.this.onNodeProcessed(checkedNode, i);
                        // Loading state is cleared before completeLoad, so the completion sees the
                        // loader as idle.
                        ChannelPageLoaderV2.this.mLoadingSate = 0;
                        ChannelPageLoaderV2.this.completeLoad(iResponse, i, null);
                        // When the switch is on, module views for the current modules are prepared
                        // ahead of time.
                        if (SwitchUtil.isPreAsyncLoadEnabled()) {
                            PageHost pageData = ChannelPageLoaderV2.this.mHost;
                            PageHost pageData2 = ChannelPageLoaderV2.this.mHost;
                            pageData.preAsyncLoadMVP(pageData2.getCurrentModules());
                        }
                    } catch (Exception e) {
                        ChannelPageLoaderV2.this.completeLoad(iResponse, i, null);
                        // An exception still completes the load; it is logged in debug builds.
                        if (DebugConfig.isDebugEnabled()) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when scheduling on the DOM thread fails. The load is completed, and in debug
            // builds the error is rethrown.
            completeLoad(iResponse, i, null);
            if (DebugConfig.isDebugEnabled()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts a first-page load unless one is already running. It resets to mStartPage, sets
     * loading state 1 and shows the loading view only for an empty host with no extra data. It
     * then dispatches the refresh event, fills the request map and sends it.
     */
    @Override // app.arch.page.loader.PageLoader
    public void refreshLoad() {
        if (!isLoading()) {
            this.mLoadingPage = this.mStartPage;
            this.mLoadingSate = 1;
            if (!hasExtraData() && this.mHost.getChildCount() == 0) {
                this.mLoadingViewManager.onLoading();
            }
            dispatchRefreshEvent();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("cache", Boolean.TRUE);
            try {
                // Feed fragments in feed mode request the next feed page. A missing or unparseable
                // "feedPageNo" counts as 0, so index 1 is sent and 1 is stored, then 2 on the next
                // refresh. Other fragments, and any error, request index 1.
                if (this.mHost.getPageContext().getFragment() instanceof FeedFragment) {
                    if (((FeedFragment) this.mHost.getPageContext().getFragment()).isFeed()) {
                        hashMap.put("refreshFeed", "1");
                        int i = 0;
                        try {
                            i = Integer.parseInt(this.mHost.getPageContext().getConcurrentMap().get("feedPageNo").toString());
                        } catch (Throwable th) {
                            if (DebugConfig.isDebugEnabled()) {
                                th.printStackTrace();
                            }
                        }
                        int nextPageNo = i + 1;
                        hashMap.put("index", Integer.valueOf(nextPageNo));
                        this.mHost.getPageContext().getConcurrentMap().put("feedPageNo", Integer.valueOf(nextPageNo));
                    } else {
                        hashMap.put("index", 1);
                    }
                } else {
                    hashMap.put("index", 1);
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebugEnabled()) {
                    th.printStackTrace();
                }
                hashMap.put("index", 1);
            }
            hashMap.put("refresh", Boolean.TRUE);
            Bundle bundle = this.pageArgs;
            // The key is the hash code of a non-empty "channelKey" when "fromHome" is true, and -1
            // otherwise; for example, "ab" gives 97 * 31 + 98 = 3105.
            int channelKeyHash = -1;
            if (bundle != null && bundle.getBoolean("fromHome", false)) {
                String string = this.pageArgs.getString("channelKey", null);
                if (!TextUtils.isEmpty(string)) {
                    channelKeyHash = string.hashCode();
                }
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("ChannelPageLoader", MiscUtils.formatWithInt("getKey() key:", channelKeyHash));
            }
            hashMap.put("key", Integer.valueOf(channelKeyHash));
            load(hashMap);
        }
    }

    /**
     * Keeps the listener in callBack as well as passing it to the base loader, so the success
     * paths can check whether it is a NodeContentListener.
     */
    @Override // app.arch.page.loader.PageLoader
    public void setCallBack(ResponseListener responseListener) {
        this.callBack = responseListener;
        super.setCallBack(responseListener);
    }
}
