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

/**
 * Loader that also accepts already-parsed nodes, wraps bare level-1 responses, and can hand a
 * merged tree to a NodeContentListener callback.
 */
public class ChannelPageLoaderV2 extends BasePageLoader {
    public Bundle pageArgs;
    /**
     * A copy of the listener is kept here so the handlers can check it for NodeContentListener.
     */
    public ResponseListener callBack;

    public ChannelPageLoaderV2(PageHost pageHost) {
        super(pageHost);
    }

    /**
     * node must not be null. If the first child has level 0 or 1000, returns the first child with
     * "checked" true, or the first child if none does. With no children, or any other level, it
     * returns node.
     */
    public static Node selectCheckedNode(ChannelPageLoaderV2 channelPageLoaderV2, Node node) {
        Objects.requireNonNull(channelPageLoaderV2);
        List<Node> children = node.getChildren();
        if (children == null || children.size() <= 0 || (children.get(0).getLevel() != 0 && children.get(0).getLevel() != 1000)) {
            return node;
        }
        Node node2 = children.get(0);
        for (int i = 0; i < children.size(); i++) {
            JSONObject data = children.get(i).getData();
            if (data != null && data.containsKey("checked") && data.getBoolean("checked")) {
                return children.get(i);
            }
        }
        return node2;
    }

    /**
     * Same rules as ChannelPageLoader.attachShopWindowData: only "remote" sources on a level-0
     * node.
     */
    public void attachShopWindowData(String str, Node node) {
        Pair parseShopWindowAd;
        boolean z = !TextUtils.equals("remote", str);
        if (node == null || node.getLevel() != 0) {
            return;
        }
        List<Node> children = node.children;
        if (children == null || children.size() <= 0) {
            return;
        }
        for (Node node2 : node.children) {
            if (node2 != null && node2.level == 1 && node2.id != 0L && node2.type == 15004) {
                JSONObject data = node2.data;
                if (data != null) {
                    if (!z && data.containsKey("shopWindowAd")) {
                        Object parseShopWindowAd2 = ToastUtil2.parseShopWindowAd(node2.data.getString("shopWindowAd"));
                        if (!(parseShopWindowAd2 instanceof Pair)) {
                            parseShopWindowAd2 = null;
                        }
                        parseShopWindowAd = (Pair) parseShopWindowAd2;
                        if (parseShopWindowAd == null) {
                            continue;
                        }
                        node2.data.put("shopWindowData", parseShopWindowAd);
                    }
                }
            }
        }
    }

    /**
     * Runs on the DOM thread. The success flag passed to handleNodeLoadFinish is true only when
     * the final node has children.
     */
    @Override
    public void handleNodeLoadSuccess(final Node rootNode, int i) {
        int i2 = i;
        try {
            this.mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    boolean z = true;
                    try {
                        Node node = rootNode;
                        // The merge path applies only when the activity is a ChannelPageHost whose
                        // node parser passes isStatusFive.
                        if (ChannelPageLoaderV2.this.mHost.getPageContext() != null && (ChannelPageLoaderV2.this.mHost.getPageContext().getActivity() instanceof ChannelPageHost) && DetailIntentParser.isStatusFive(((ChannelPageHost) ChannelPageLoaderV2.this.mHost.getPageContext().getActivity()).getNodeParser())) {
                            // node still equals rootNode at this point, so the root is merged with
                            // itself.
                            Node mergedNode = DebugModule.buildChannelPageNode(rootNode, node);
                            DetailIntentParser.filterHeaderChildren(mergedNode);
                            // For page index 1 or lower, the listener gets the full merged tree
                            // before a child is selected from it.
                            if (i2 <= 1) {
                                ResponseListener listener = ChannelPageLoaderV2.this.callBack;
                                if (listener instanceof NodeContentListener) {
                                    ((NodeContentListener) listener).onNodeUpdated(mergedNode);
                                }
                            }
                            node = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, mergedNode);
                            // The merged root's "emptyTip" is copied onto the selected node. A
                            // missing tip is stored as null.
                            if (!(node == null || node.data == null || mergedNode.data == null)) {
                                node.data.put("emptyTip", mergedNode.data.getString("emptyTip"));
                            }
                            DetailIntentParser.removeReservedNodes(node);
                        }
                        ChannelPageLoaderV2.this.processNode(node, i2);
                        if (i2 == 1) {
                            // The first page stores "pageData" in both the context bundle and the
                            // concurrent map.
                            ChannelPageLoaderV2.this.mHost.getPageContext().getBundle().putSerializable("pageData", node);
                            ChannelPageLoaderV2.this.mHost.getPageContext().getConcurrentMap().put("pageData", node);
                        }
                        ChannelPageLoaderV2.this.onNodeProcessed(node, i2);
                        ChannelPageLoaderV2.this.mLoadingSate = 0;
                        ChannelPageLoaderV2 channelPageLoaderV2 = ChannelPageLoaderV2.this;
                        if (node == null || node.getChildren() == null || node.getChildren().size() <= 0) {
                            z = false;
                        }
                        channelPageLoaderV2.handleNodeLoadFinish(node, z, i2);
                    } catch (Exception unused) {
                        // A failure reports the original rootNode, not the selected one.
                        ChannelPageLoaderV2.this.handleNodeLoadFinish(rootNode, false, i2);
                    }
                }
            });
        } catch (Exception unused) {
            handleNodeLoadFinish(rootNode, false, i);
        }
    }

    /**
     * Same parsing as ChannelPageLoader, but it adds wrapping, nav-style selection and the merge
     * path. Each path ends in completeLoad with a null third argument.
     */
    @Override
    public void handleLoadSuccess(final IResponse iResponse, final int i) {
        try {
            this.mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    Node node;
                    Node node2;
                    String str;
                    try {
                        if (ChannelPageLoaderV2.this.mHost.getRequestBuilder() instanceof BasicRequestBuilder) {
                            str = ((BasicRequestBuilder) ChannelPageLoaderV2.this.mHost.getRequestBuilder()).getMsCode();
                        } else {
                            str = null;
                        }
                        if (TextUtils.isEmpty(str)) {
                            node2 = DebugModule.parseNodeFromJson(iResponse.getJsonObject());
                        } else {
                            node2 = DebugModule.parseNodeWithKey(iResponse.getJsonObject(), str);
                        }
                        // A level-1 root is wrapped as level -1, then level 0, then the original
                        // node. Selection then behaves as it does for a full page.
                        if (node2.getLevel() == 1) {
                            Node node3 = new Node();
                            node3.setLevel(-1);
                            Node node4 = new Node();
                            node4.setLevel(0);
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(node2);
                            node4.setChildren(arrayList);
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.add(node4);
                            node3.setChildren(arrayList2);
                            node = node3;
                        } else {
                            node = node2;
                        }
                        if (ResponsiveIntelligence.isResponsiveSupported()) {
                            HeaderNodeFlattener.flattenHeader(node);
                        }
                        Node checkedNode = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, node);
                        boolean z;
                        // nav_style 6 or 7 selects once more, one level deeper. A missing
                        // nav_style reads as 0 and selects only once.
                        if (ChannelPageLoaderV2.this.pageArgs != null && ChannelPageLoaderV2.this.pageArgs.getInt("nav_style") == 6) {
                            z = true;
                        } else {
                            z = false;
                        }
                        if (z) {
                            checkedNode = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, checkedNode);
                        } else {
                            boolean z2 = false;
                            if (ChannelPageLoaderV2.this.pageArgs != null && ChannelPageLoaderV2.this.pageArgs.getInt("nav_style") == 7) {
                                z2 = true;
                            }
                            if (z2) {
                                checkedNode = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, checkedNode);
                            }
                        }
                        // The merge combines the wrapped root with the node selected so far.
                        // Selection then restarts from the merged tree.
                        if (ChannelPageLoaderV2.this.mHost.getPageContext() != null && (ChannelPageLoaderV2.this.mHost.getPageContext().getActivity() instanceof ChannelPageHost) && DetailIntentParser.isStatusFive(((ChannelPageHost) ChannelPageLoaderV2.this.mHost.getPageContext().getActivity()).getNodeParser())) {
                            Node node5 = DebugModule.buildChannelPageNode(node, checkedNode);
                            DetailIntentParser.filterHeaderChildren(node5);
                            if (i <= 1) {
                                ResponseListener listener = ChannelPageLoaderV2.this.callBack;
                                if (listener instanceof NodeContentListener) {
                                    ((NodeContentListener) listener).onNodeUpdated(node5);
                                }
                            }
                            checkedNode = ChannelPageLoaderV2.selectCheckedNode(ChannelPageLoaderV2.this, node5);
                            if (!(checkedNode == null || checkedNode.data == null || node5.data == null)) {
                                checkedNode.data.put("emptyTip", node5.data.getString("emptyTip"));
                            }
                            DetailIntentParser.removeReservedNodes(checkedNode);
                        }
                        ChannelPageLoaderV2.this.processNode(checkedNode, i);
                        if (i == 1) {
                            ChannelPageLoaderV2.this.mHost.getPageContext().getConcurrentMap().put("pageData", checkedNode);
                            ChannelPageLoaderV2.this.mHost.getPageContext().getEventBus().post(new Event("CHANNEL_FIRST_PAGE_LOADED"));
                        }
                        ChannelPageLoaderV2.this.attachShopWindowData(iResponse.getSource(), checkedNode);
                        ChannelPageLoaderV2.this.onNodeProcessed(checkedNode, i);
                        ChannelPageLoaderV2.this.mLoadingSate = 0;
                        ChannelPageLoaderV2.this.completeLoad(iResponse, i, null);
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
            // If scheduling onto the DOM thread throws, the load completes on the calling thread.
            // In debug builds the exception is then rethrown.
            completeLoad(iResponse, i, null);
            if (DebugConfig.isDebugEnabled()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Builds the same parameters as ChannelPageLoader.refreshLoad but has no addExtraParams hook
     * and no request_stat_id.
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
                        int i2 = i + 1;
                        hashMap.put("index", Integer.valueOf(i2));
                        this.mHost.getPageContext().getConcurrentMap().put("feedPageNo", Integer.valueOf(i2));
                    } else {
                        hashMap.put("index", 1);
                    }
                } else {
                    hashMap.put("index", 1);
                }
            } catch (Throwable th2) {
                if (DebugConfig.isDebugEnabled()) {
                    th2.printStackTrace();
                }
                hashMap.put("index", 1);
            }
            hashMap.put("refresh", Boolean.TRUE);
            Bundle bundle = this.pageArgs;
            // The key stays -1 unless fromHome is true and channelKey is not empty.
            int i3 = -1;
            if (bundle != null && bundle.getBoolean("fromHome", false)) {
                String string = this.pageArgs.getString("channelKey", null);
                if (!TextUtils.isEmpty(string)) {
                    i3 = string.hashCode();
                }
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("ChannelPageLoader", MiscUtils.formatWithInt("getKey() key:", i3));
            }
            hashMap.put("key", Integer.valueOf(i3));
            load(hashMap);
        }
    }

    /**
     * Stores the listener before the base class receives it.
     */
    @Override // app.arch.page.loader.PageLoader
    public void setCallBack(ResponseListener responseListener) {
        this.callBack = responseListener;
        super.setCallBack(responseListener);
    }
}
