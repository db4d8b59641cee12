/*
 * Loads channel page data for a page host and turns each response into the page node the host
 * renders. refreshLoad builds the request map (cache flag, page index, refresh flag, channel key
 * hash, extra params) and passes it to load, and the base loader then calls handleLoadSuccess or
 * handleLoadFailure. On success the work moves to the DOM thread. There, styles may be stripped
 * from the raw JSON, the tree is parsed, a live-channel event may be posted, and the checked page
 * node is chosen, styled, processed, given shop-window data and announced on the event bus.
 * mLoadingSate is set to 1 when a refresh starts and back to 0 after a successful parse, and empty
 * or failed loads raise an alarm through AlarmReporter.
 */
package app.channel.loader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.core.arch.fragment.FeedFragment;
import app.core.arch.page.PageHost;
import shared.platform.arch.core.loader.BasePageLoader;
import app.common.helpers.MiscUtils;
import app.config.SwitchUtil;
import app.core.device.api.util.DeviceUtils;
import app.log3.AlarmReporter;
import app.log3.Logger2;
import app.channel.page.HeaderNodeFlattener;
import app.columbus.request.BasicRequestBuilder;
import app.pip.state.ResponsiveIntelligence;
import app.core.debug.api.config.DebugConfig;
import app.util.scheduler.TaskScheduler;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.ad.ui.ToastUtil2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.v2.page.ChannelTabFragmentNewArchV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChannelPageLoader extends BasePageLoader {
    /**
     * Alarm identity pair, passed first to AlarmReporter.reportAlarm by reportLoadError.
     */
    public static final Pair<String, String> FIRST_PAGE_PAIR = new Pair<>("channel-first-load", "1004");
    /**
     * Page arguments, read for "fromHome", "channelKey" and "channelv2". A null bundle makes
     * getKey2 return -1 and makes removeNodeStyles treat the channel as absent.
     */
    public Bundle pageArgs;

    public ChannelPageLoader(PageHost pageHost) {
        super(pageHost);
    }

    /**
     * Adds parsed shop-window ad data to qualifying children of a page node, in place. Only a
     * level-0 node is scanned, and only its non-null children with level 1, a non-zero id and type
     * 15004 are read. Their "shopWindowAd" string is parsed, and a Pair result is stored under
     * "shopWindowData". handleLoadSuccess calls this after processNode, passing the response
     * source.
     */
    public void attachShopWindowData(String source, Node node) {
        Pair parseShopWindowAd;
        // A null or any non-"remote" source sets skipChildren, which skips every child.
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
                        // A parse result that is not a Pair, null included, is dropped, and that
                        // child is left unchanged.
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
     * Returns the fragment's "nodeKey" argument, or null when the fragment, its arguments or the
     * key is missing. The live-channel check and the alarm reports both use it.
     */
    public final String getNodeKey(GenericFragment genericFragment) {
        if (genericFragment == null || genericFragment.getArguments() == null || !genericFragment.getArguments().containsKey("nodeKey")) {
            return null;
        }
        return genericFragment.getArguments().getString("nodeKey");
    }

    /**
     * Starts a first-page load unless one is already in progress. It resets to mStartPage, sets
     * loading state 1 and shows the loading view only when the host has no children and no extra
     * data. It then dispatches the refresh event, fills the request map and calls load.
     */
    @Override
    public void refreshLoad() {
        if (isLoading()) {
            return;
        }
        this.mLoadingPage = this.mStartPage;
        this.mLoadingSate = 1;
        if (!hasExtraData() && this.mHost.getChildCount() == 0) {
            this.mLoadingViewManager.onLoading();
        }
        dispatchRefreshEvent();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cache", Boolean.TRUE);
        try {
            // Feed fragments in feed mode page forward on each refresh: the stored "feedPageNo" is
            // read, incremented and written back. Every other fragment, and any error here,
            // requests index 1.
            if (this.mHost.getPageContext().getFragment() instanceof FeedFragment) {
                if (((FeedFragment) this.mHost.getPageContext().getFragment()).isFeed()) {
                    hashMap.put("refreshFeed", "1");
                    int i = 0;
                    try {
                        // A missing or unparseable "feedPageNo" leaves i at 0, so the first
                        // refresh asks for index 1 and stores 1, and the next asks for 2.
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
        hashMap.put("key", Integer.valueOf(getKey2()));
        // The subclass hook runs after index, refresh and key are set, so it can add or overwrite
        // any of them before load.
        addExtraParams(hashMap);
        PageHost pageData = this.mHost;
        // Only a fragment whose simple class name matches "HomeTabFragmentNewArch", ignoring case,
        // gets a request_stat_id. The id is the decimal text of the hash code of the request salt
        // joined with the current time in milliseconds. The same value goes into the request and
        // into the sampled "HOME_REQUEST_STAT" event, so the two can be matched.
        if (pageData != null && pageData.getPageContext() != null && this.mHost.getPageContext().getFragment() != null && "HomeTabFragmentNewArch".equalsIgnoreCase(this.mHost.getPageContext().getFragment().getClass().getSimpleName())) {
            String valueOf = String.valueOf((TaskScheduler.getRequestSalt() + System.currentTimeMillis()).hashCode());
            hashMap.put("request_stat_id", valueOf);
            ServiceFacade.utSamplingCustomEvent("HOME_REQUEST_STAT", 19999, "send", "refresh", "", MiscUtils.singleMap("request_stat_id", valueOf));
        }
        load(hashMap);
    }

    /**
     * Returns the request key. It is the hash code of "channelKey" when the page was opened with
     * "fromHome" true and the key is non-empty, and -1 otherwise. For example, "ab" gives 97 * 31
     * + 98 = 3105.
     */
    public int getKey2() {
        int i;
        Bundle bundle = this.pageArgs;
        if (bundle == null || !bundle.getBoolean("fromHome", false)) {
            i = -1;
        } else {
            String string = this.pageArgs.getString("channelKey", null);
            if (!TextUtils.isEmpty(string)) {
                i = string.hashCode();
            } else {
                i = -1;
            }
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("ChannelPageLoader", MiscUtils.formatWithInt("getKey() key:", i));
        }
        return i;
    }

    /**
     * Pushes the node's style into the page context and refreshes the fragment styles. This
     * happens only for page index 1 or below; later pages return at once.
     */
    public void applyStyle(Node node, int i) {
        if (i > 1) {
            return;
        }
        try {
            Style style = node.getStyle();
            if (style == null) {
                return;
            }
            JSONObject styleData = style.data;
            // A null or empty style data object leaves the page style as it was.
            if (styleData != null && !styleData.isEmpty()) {
                this.mHost.getPageContext().setStyle(style.toMap());
                // The style map is set on the calling thread. Fragment views are updated on the UI
                // thread, and only while the fragment is visible.
                this.mHost.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        GenericFragment fragment = ChannelPageLoader.this.mHost.getPageContext().getFragment();
                        if (fragment != null && fragment.isFragmentVisible()) {
                            fragment.updateParentStyle();
                            fragment.updateFragmentStyle();
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty hook that refreshLoad calls with the request map just before load; subclasses may
     * override it to add request parameters.
     */
    public void addExtraParams(Map<String, Object> map) {
    }

    /**
     * Raises a first-page-load alarm, only when the host's fragment is a
     * ChannelTabFragmentNewArchV2. An empty or null message becomes "INVALID DATA". The node key
     * is joined with a fixed suffix, so a null key appears as the text null. Any error while
     * reporting is printed and swallowed.
     */
    public final void reportLoadError(String errorMessage) {
        try {
            GenericFragment fragment = this.mHost.getPageContext().getFragment();
            if ((Object) fragment instanceof ChannelTabFragmentNewArchV2) {
                String nodeKey = getNodeKey(fragment);
                AlarmReporter.reportAlarm(FIRST_PAGE_PAIR, TextUtils.isEmpty(errorMessage) ? "INVALID DATA" : errorMessage, "", nodeKey + ":youku_phone_client", "");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Parses a successful response on the DOM thread and drives the rest of the load from there.
     * The steps run in a fixed order: the raw JSON is edited before parsing, the live event sees
     * the full parsed tree, and header flattening happens before the page node is chosen.
     */
    @Override // app.arch.page.loader.PageLoader
    public void handleLoadSuccess(final IResponse iResponse, final int i) {
        try {
            this.mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    Node node;
                    String msCode;
                    try {
                        removeNodeStyles(ChannelPageLoader.this, iResponse.getJsonObject());
                        Node pageNode = null;
                        // A non-empty msCode from a BasicRequestBuilder selects the keyed parser;
                        // otherwise the whole JSON object is parsed.
                        if (ChannelPageLoader.this.mHost.getRequestBuilder() instanceof BasicRequestBuilder) {
                            msCode = ((BasicRequestBuilder) ChannelPageLoader.this.mHost.getRequestBuilder()).getMsCode();
                        } else {
                            msCode = null;
                        }
                        if (TextUtils.isEmpty(msCode)) {
                            node = DebugModule.parseNodeFromJson(iResponse.getJsonObject());
                        } else {
                            node = DebugModule.parseNodeWithKey(iResponse.getJsonObject(), msCode);
                        }
                        interceptLiveResponse(ChannelPageLoader.this, iResponse, node);
                        if (ResponsiveIntelligence.isResponsiveSupported()) {
                            HeaderNodeFlattener.flattenHeader(node);
                        }
                        List<Node> children = node.getChildren();
                        // When the first child is level 0 or 1000, the tree holds several pages.
                        // The first child whose data has "checked" true is used, or the first
                        // child when none is checked. Any other shape means the parsed node is
                        // itself the page.
                        if (children != null && children.size() > 0 && (children.get(0).getLevel() == 0 || children.get(0).getLevel() == 1000)) {
                            pageNode = children.get(0);
                            for (int i = 0; i < children.size(); i++) {
                                JSONObject data = children.get(i).getData();
                                if (data != null && data.containsKey("checked") && data.getBoolean("checked")) {
                                    pageNode = children.get(i);
                                    break;
                                }
                            }
                        } else {
                            pageNode = node;
                        }
                        ChannelPageLoader.this.applyStyle(pageNode, i);
                        ChannelPageLoader.this.processNode(pageNode, i);
                        // Only page 1 stores the node as "pageData" in the shared concurrent map
                        // and posts CHANNEL_FIRST_PAGE_LOADED.
                        if (i == 1) {
                            ChannelPageLoader.this.mHost.getPageContext().getConcurrentMap().put("pageData", pageNode);
                            ChannelPageLoader.this.mHost.getPageContext().getEventBus().post(new Event("CHANNEL_FIRST_PAGE_LOADED"));
                        }
                        ChannelPageLoader.this.attachShopWindowData(iResponse.getSource(), pageNode);
                        ChannelPageLoader.this.onNodeProcessed(pageNode, i);
                        // Loading state is cleared before handleLoadFinish, so the finish
                        // callbacks see the loader as idle.
                        ChannelPageLoader.this.mLoadingSate = 0;
                        ChannelPageLoader.this.handleLoadFinish(iResponse, true, i);
                        // When the switch is on, module views for the current modules are prepared
                        // ahead of time.
                        if (SwitchUtil.isPreAsyncLoadEnabled()) {
                            PageHost pageData = ChannelPageLoader.this.mHost;
                            PageHost pageData2 = ChannelPageLoader.this.mHost;
                            pageData.preAsyncLoadMVP(pageData2.getCurrentModules());
                        }
                        try {
                            Event event = new Event("ON_CHANNEL_API_RESPONSE");
                            event.data = new Pair(iResponse, pageNode);
                            event.message = "success";
                            ChannelPageLoader.this.mHost.getPageContext().getEventBus().post(event);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        // A page node with no children still finishes as a success, but it is also
                        // reported through an alarm.
                        if (pageNode == null || pageNode.children == null || pageNode.children.isEmpty()) {
                            ChannelPageLoader.this.reportLoadError(null);
                        }
                    } catch (Exception e) {
                        // Any exception inside the task ends the load as failed and raises an
                        // alarm with the default message.
                        ChannelPageLoader.this.handleLoadFinish(iResponse, false, i);
                        ChannelPageLoader.this.reportLoadError(null);
                        if (DebugConfig.isDebugEnabled()) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when scheduling on the DOM thread fails. The load ends as failed, and in
            // debug builds the error is rethrown.
            handleLoadFinish(iResponse, false, i);
            reportLoadError(null);
            if (DebugConfig.isDebugEnabled()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the base failure handling, then posts ON_CHANNEL_API_RESPONSE with "failure" and an
     * empty Node, so listeners always get a non-null node. It then raises an alarm with the
     * response's message, or with the default message when the response is null.
     */
    @Override // app.arch.page.loader.PageLoader
    public void handleLoadFailure(IResponse iResponse) {
        super.handleLoadFailure(iResponse);
        try {
            Event event = new Event("ON_CHANNEL_API_RESPONSE");
            event.message = "failure";
            event.data = new Pair(iResponse, new Node());
            this.mHost.getPageContext().getEventBus().post(event);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        reportLoadError(iResponse != null ? iResponse.getRetMessage() : null);
    }

    /**
     * Removes "style" entries from the raw response JSON before it is parsed, so those nodes reach
     * the page without style data. It acts only on fold-screen devices, and only when pageArgs
     * holds a Channel under "channelv2" whose bizKey equals the single value checked below.
     */
    public static void removeNodeStyles(ChannelPageLoader channelPageLoader, JSONObject response) {
        JSONObject current;
        JSONArray nodes;
        String bizKey;
        Channel channel;
        Objects.requireNonNull(channelPageLoader);
        if (DeviceUtils.isFoldScreen()) {
            if (channelPageLoader.pageArgs == null || !(channelPageLoader.pageArgs.getSerializable("channelv2") instanceof Channel)) {
                channel = null;
            } else {
                channel = (Channel) channelPageLoader.pageArgs.getSerializable("channelv2");
            }
            if (channel == null || TextUtils.isEmpty(channel.bizKey)) {
                bizKey = null;
            } else {
                bizKey = channel.bizKey;
            }
            // Walks data, then a fixed key, then data, then nodes; any missing level stops the
            // method. Style is removed from each node in that array and from each of its direct
            // children, but not from deeper levels.
            if (!TextUtils.isEmpty(bizKey) && bizKey.equals("YOUKU_VIP_ANDROID") && response != null && (current = response.getJSONObject("data")) != null && (current = current.getJSONObject("2019061700")) != null && (current = current.getJSONObject("data")) != null && (nodes = current.getJSONArray("nodes")) != null) {
                int size = nodes.size();
                for (int i = 0; i < size; i++) {
                    JSONObject nodeJson = nodes.getJSONObject(i);
                    if (nodeJson != null) {
                        nodeJson.remove("style");
                        JSONArray childNodes = nodeJson.getJSONArray("nodes");
                        if (childNodes != null) {
                            int childCount = childNodes.size();
                            for (int j = 0; j < childCount; j++) {
                                JSONObject childJson = childNodes.getJSONObject(j);
                                if (childJson != null) {
                                    childJson.remove("style");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts ON_LIVE_CHANNEL_INTERCEPT_RESPONSE with the response and the parsed root when the
     * fragment's node key equals "LIVE", ignoring case. A null response or node skips it, and a
     * posting error is printed and swallowed.
     */
    public static void interceptLiveResponse(ChannelPageLoader channelPageLoader, IResponse iResponse, Node node) {
        Objects.requireNonNull(channelPageLoader);
        if (iResponse != null && node != null) {
            String nodeKey = channelPageLoader.getNodeKey(channelPageLoader.mHost.getPageContext().getFragment());
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logInfo("ChannelPageLoader", MiscUtils.formatLog("interceptResponseForLive, nodeKey = ", nodeKey));
            }
            if ("LIVE".equalsIgnoreCase(nodeKey)) {
                try {
                    Event event = new Event("ON_LIVE_CHANNEL_INTERCEPT_RESPONSE");
                    event.data = new Pair(iResponse, node);
                    channelPageLoader.mHost.getPageContext().getEventBus().post(event);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
}
