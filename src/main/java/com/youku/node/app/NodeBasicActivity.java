/*
 * Base activity for node pages: it builds the page request from the node parser's values, turns
 * the response into a node tree, and hands that tree to a NodePageController on the UI thread.
 * onPreCreate seeds the shared style cache and onCreate plays the enter transition. initFromIntent
 * copies scheme values into the activity context and creates the controller through
 * setContentView. startRequest asks the loader to refresh, and onResponse checks, parses and
 * prunes the result, reports alarms and PV, and preloads header images. onDataSuccess then prunes
 * tabs, builds the channel list and gives it to the controller. Subclasses tune the page through
 * hook methods such as getCustomApiName, setCustomRequestParams and handleExtraTabList.
 */
package com.youku.node.app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.feed.util.ImageUrlCache;
import shared.extra.ui.res.density.ContextHolder;
import app.detail.switches.DetailIntentParser;
import app.node.page.ChannelPagerAdapter;
import app.node.page.FragmentsCreator;
import app.node.page.NodePageController;
import app.filter.loader.NodeBizParams;
import app.filter.loader.NodeLoader;
import app.channel.page.ChannelPageHost;
import app.channel.page.PagePresenter;
import device.DeviceUtil;
import shared.base.feed.player.DefaultFeedPlayerFactory;
import feed.playback.controller.FeedPlayerDelegate;
import feed.playback.controller.PlayerHolder2;
import app.core.arch.RequestBuilder;
import app.log3.AlarmReporter;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.columbus.request.BasicRequestBuilder;
import shared.base.style.StyleManager;
import shared.base.style.css.CssStyleManager;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.pip.state.ResponsiveIntelligence;
import app.common.base.util.ThrowableUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.property.Channel;
import com.youku.node.view.toolbar.FollowNodeToolbar;
import com.youku.node.view.toolbar.HonorNodeToolbar;
import com.youku.node.view.toolbar.NodeToolbar;
import com.youku.node.view.toolbar.TabNodeToolbar;
import com.youku.node.view.toolbar.TopDoubleTabToolbar;
import com.youku.node.view.toolbar.TransparentNodeToolbar;
import com.youku.node.view.toolbar.YKNodeToolbar;
import com.youku.v2.page.BasicActivity;

import androidx.collection.ArrayMap;
import androidx.collection.LruCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the parsed page tree, the channel list built from it and the controller that shows both;
 * every controller call is guarded because the controller exists only after setContentView.
 */
public abstract class NodeBasicActivity extends BasicActivity implements ChannelPageHost {
    private static final String TAG = "NodeBasicActivity";
    /**
     * Set in onResponse once a response parses into a non-empty tree; null until then.
     */
    public Node activityNode;
    /**
     * Filled by onDataSuccess from the channel list DebugModule builds, so it is null before the
     * first successful load.
     */
    public List<Channel> finalChannelList;
    public FragmentsCreator mFragmentsCreator;
    public PlayerHolder2.Factory<FeedPlayerDelegate> mOneFeedPlayerFactory ;
    public NodePageController mContentViewDelegate;
    /** Set once the page's controller is installed by a subclass that builds it itself. */
    public boolean mPageCreated;

    /**
     * Gives "pageName:bizKey". When the biz key is empty and the parser uses biz keys, a fixed
     * client key replaces it, so page "p" becomes "p:" plus that fixed key rather than "p:".
     */
    private String getAlarmPageName() {
        return getNodeParser().getPageName() + ":" + (TextUtils.isEmpty(getNodeParser().getBizKey()) && getNodeParser().isUseBizKey() ? "youku_phone_client" : getNodeParser().getBizKey());
    }

    /**
     * Created lazily on first use, so createViewPagerAdapter and any subclass caller share one
     * factory unless a subclass sets the field first.
     */
    public PlayerHolder2.Factory<FeedPlayerDelegate> getOneFeedPlayerFactory(){
        if (mOneFeedPlayerFactory == null) {
            mOneFeedPlayerFactory = new DefaultFeedPlayerFactory();
        }
        return mOneFeedPlayerFactory;
    }

    /** The page's background when its data names none: the intent's colour, else the theme's primary background. */
    public int getDefaultBackgroundColor() {
        return DetailIntentParser.getIntentBackgroundColor(this, ThemeManager2.getThemeColor("ykn_primaryBackground"));
    }

    /**
     * The window's size class changed (configuration, screen size, whether it changed). Node pages
     * lay nothing out again themselves; subclasses that do override it.
     */
    public void onResponsiveLayout(Configuration configuration, int screenSize, boolean changed) {
    }

    /** Extra arguments for the page's tracking reports; subclasses add theirs to this new map. */
    public Map<String, String> getReportExtraArgs() {
        return new HashMap<>();
    }

    /**
     * An empty or null message is reported as "INVALID DATA", so the null-response path and the
     * empty-tree path both send the same text.
     */
    public void alarmFirstLoadInvalidData(String retMessage) {
        AlarmReporter.report(NodeLoader.firstLoadStat, TextUtils.isEmpty(retMessage) ? "INVALID DATA" : retMessage, getNodeParser().getSchemeStr(), getAlarmPageName(), getPageSpm());
    }

    @Override
    public NodeToolbar createNodeToolbar(ViewGroup vg) {
        // Nav styles 1, 11, 5, 6 and 7 pick their own toolbar; any other value, including 0, falls
        // back to HonorNodeToolbar.
        int navStyle = getNodeParser().getNavStyle();
        switch (navStyle) {
            case 1:
                return new FollowNodeToolbar(vg.getContext());
            case 11:
                return new YKNodeToolbar(vg.getContext());
            case 5:
                return new TabNodeToolbar(vg.getContext(), null);
            case 6:
                return new TransparentNodeToolbar(vg.getContext());
            case 7:
                return new TopDoubleTabToolbar(vg.getContext());
            default:
                return new HonorNodeToolbar(vg.getContext(), null);
        }
    }

    @Override
    public PagePresenter createPagePresenter() {
        // The value passed on is the parser's nav style, despite the local name, or -1 when there
        // is no parser yet; it helps choose the presenter key.
        int channelCount = getNodeParser() != null ? getNodeParser().getNavStyle() : -1;
        return DetailIntentParser.newPagePresenter(DetailIntentParser.getPresenterKey(getActivityNode(), channelCount), this);
    }

    @Override
    public ChannelPagerAdapter createViewPagerAdapter() {
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(this);
        // The adapter gets the same lazily created player factory as the rest of the page, and the
        // field keeps the adapter for later use.
        adapter.playerFactory = getOneFeedPlayerFactory();
        adapter.setNodeParser(this.getNodeParser());
        mViewPagerAdapter = adapter;
        return adapter;
    }

    @Override
    public void finish() {
        // The exit transition is applied right after super.finish so that it replaces the default
        // close animation.
        super.finish();
        performExitAnimation();
    }

    public void finishQuietly() {
        // Goes straight to the superclass, so performExitAnimation does not run and the
        // zero-resource transition is the one left in place.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public Node getActivityNode() {
        return this.activityNode;
    }

    @Override
    public final NodePageController getContentViewDelegate() {
        return this.mContentViewDelegate;
    }

    /**
     * Returns null before the controller exists.
     */
    public Fragment getCurrentFragment() {
        NodePageController contentViewDelegate = this.mContentViewDelegate;
        if (contentViewDelegate != null) {
            return contentViewDelegate.getCurrentFragment();
        }
        return null;
    }

    /**
     * Hook with no name by default: getRequestBuilder tries the parser's API name first, then this
     * value, then the builder's default.
     */
    public String getCustomApiName() {
        return null;
    }

    /**
     * Hook used like getCustomApiName, but for the ms code.
     */
    public String getCustomMsCodes() {
        return null;
    }

    public List<Channel> getFinalChannelList() {
        return this.finalChannelList;
    }

    @Override
    public FragmentsCreator getFragmentsCreator() {
        // Built once from the parser present at first call; a later change of parser does not
        // reach this creator.
        if (this.mFragmentsCreator == null) {
            this.mFragmentsCreator = new FragmentsCreator(this.getNodeParser());
        }
        return this.mFragmentsCreator;
    }

    @Override
    public GenericActivity getGenericActivity() {
        return this;
    }

    @Override
    public final int getLayoutResId() {
        // Final and zero. The setContentView override here ignores the id and builds the
        // controller instead.
        return 0;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        // The builder is created only once, but its request parameters are rebuilt on every call
        // below.
        if (this.mRequestBuilder == null) {
            this.mRequestBuilder = new NodeBizParams(this) {
                @Override
                public String getApiName() {
                    // The parser's API name wins; the subclass name is used only when it is empty,
                    // and the NodeBizParams default only when both are.
                    String api = NodeBasicActivity.this.getNodeParser().getApiName();
                    if (!TextUtils.isEmpty(api)) {
                        return api;
                    }
                    String customApiName = NodeBasicActivity.this.getCustomApiName();
                    if (!TextUtils.isEmpty(customApiName)) {
                        return customApiName;
                    }
                    return super.getApiName();
                }

                @Override
                public String getMsCode() {
                    // Same precedence as the API name: parser, then subclass hook, then builder
                    // default.
                    String ms = NodeBasicActivity.this.getNodeParser().getMscode();
                    if (!TextUtils.isEmpty(ms)) {
                        return ms;
                    }
                    String customMsCodes = NodeBasicActivity.this.getCustomMsCodes();
                    if (!TextUtils.isEmpty(customMsCodes)) {
                        return customMsCodes;
                    }
                    return super.getMsCode();
                }
            };
        }
        HashMap<String, Object> requestParams = new HashMap<>(2);
        // With no scheme bundle an empty one is used, so setCustomRequestParams always gets a
        // non-null bundle to add to.
        Bundle bundle = getNodeParser().getSchemeBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        setCustomRequestParams(bundle);
        // The bundle goes under the single key "params"; the map is sized for this one entry.
        requestParams.put("params", bundle);
        this.mRequestBuilder.setRequestParams(requestParams);
        ((BasicRequestBuilder) this.mRequestBuilder).useBizKeyOverride = getNodeParser().isUseBizKey();
        return this.mRequestBuilder;
    }

    @Override
    public Resources getResources() {
        // ContextHolder is refreshed with the current resources on every call, before they are
        // handed out.
        ContextHolder.updateResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public StyleManager getStyleManager() {
        if (this.mStyleManager == null) {
            this.mStyleManager = new CssStyleManager(this, false);
        }
        return this.mStyleManager;
    }

    public void handleDataOnUIThread(final Node node) {
        // Posted to the UI handler because onResponse may run on another thread; the controller is
        // checked at run time since it is read only when the task runs.
        getActivityContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                NodePageController nodePageController = NodeBasicActivity.this.mContentViewDelegate;
                if (nodePageController != null) {
                    // Binding and style come before onDataSuccess, so the controller already holds
                    // the node when channels are set on it.
                    nodePageController.bindNode(node);
                    NodeBasicActivity.this.mContentViewDelegate.updateStyle(node.style);
                    NodeBasicActivity.this.onDataSuccess(node);
                }
            }
        });
    }

    /**
     * Hook with no extra tab by default. A non-null pair whose first element is non-null replaces
     * the selected tab node and its position in onDataSuccess.
     */
    public Pair<Node, Integer> handleExtraTabList(Node pageNode, Node node, int pos) {
        return null;
    }

    @Override
    public void initFromIntent() {
        super.initFromIntent();
        // These three scheme values are stored in the context bundle so other parts of the page
        // can read them without the parser.
        if (mNodeParser != null) {
            this.getActivityContext().getBundle().putBundle("scheme", mNodeParser.getSchemeBundle());
            this.getActivityContext().getBundle().putString("scheme_str", mNodeParser.getSchemeStr());
            this.getActivityContext().getBundle().putInt("nav_style", mNodeParser.getNavStyle());
        }
        // The layout id is 0, so GenericActivity set no content view: the controller builds it
        // here, before the first request is made.
        if (mContentViewDelegate == null) {
            // Only creates the controller if a subclass has not already set one, so it is never
            // attached twice here.
            setContentView(getLayoutResId());
        }
    }

    @Override
    public void onBackPressed() {
        // A registered back-press helper gets the first chance. Next, a current BaseFragment may
        // consume the event. Only then does the activity handle it.
        if (!isBackPressHelperIntercept()) {
            // 子页面拦截返回事件
            Fragment child = mContentViewDelegate != null ? mContentViewDelegate.getCurrentFragment() : null;
            if (null != child && ((child instanceof BaseFragment) && ((BaseFragment) child).onBackPress())) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only forwarded when both controller and presenter exist; onDestroy clears the presenter,
        // so late configuration changes are dropped.
        if (mContentViewDelegate != null && mContentViewDelegate.pagePresenter != null) {
            mContentViewDelegate.pagePresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the scheme bundle read by performEnterAnimation comes from
        // a parser set up by then.
        performEnterAnimation();
    }

    public void onDataSuccess(final Node node) {
        // Pruning applies only to a page with children. Each child whose first grandchild is a
        // level-1 node of type 15026 has that grandchild's tab list filtered below.
        if (node != null && node.children != null && node.children.size() > 0) {

            for (Node secNode:node.children) {
                if (secNode==null||secNode.children==null||secNode.children.size()<=0) {
                    continue;
                }
                Node child=secNode.children.get(0);
                // The child.children null check guards the iterator below; a 15026 node with no
                // tab list is skipped completely.
                if (child!=null && child.level==1&&child.type==15026 && child.children!=null) {
                    // 移除不需要频道
                    Iterator<Node> iterator = child.children.iterator();
                    while (iterator.hasNext()) {
                        Node tabNode = iterator.next();
                        // Only level-1 tabs of type 10004 are examined; tabs of other types stay
                        // as they are.
                        if (tabNode != null && tabNode.level == 1 && tabNode.type == 10004) {
                            String tabTitle = (String) DebugModule.getNodeValue(tabNode,"data.title");
                            // Tabs whose title is one of the three listed titles are removed in
                            // the else branch below. All other tabs are either removed or have
                            // their videos filtered.
                            if (!"直播".equalsIgnoreCase(tabTitle) &&
                                    !"游戏".equalsIgnoreCase(tabTitle) &&
                                    !"漫画".equalsIgnoreCase(tabTitle)) {
                                // This title is removed only for a logged-in user; for a guest the
                                // tab stays and its videos are filtered like any other tab.
                                if ("活动".equalsIgnoreCase(tabTitle) && LoginHelper.isLogin()) {
                                    iterator.remove();
                                } else {
                                    //  移除预约直播的到预约频道
                                    if (tabNode.children != null && tabNode.children.size() > 0) {
                                        Iterator<Node> videoNodeIterator = tabNode.children.iterator();
                                        Node reserveNode;
                                        while (videoNodeIterator.hasNext()) {
                                            Node videoNode = videoNodeIterator.next();
                                            // A video node is removed when it does not have
                                            // exactly one child. With one child, it is kept only
                                            // if that child's reservation type is non-empty and
                                            // not LIVE_VID, LIVE or GAME.
                                            if (videoNode != null && videoNode.children != null && videoNode.children.size() == 1) {
                                                reserveNode = videoNode.children.get(0);
                                                if (reserveNode != null && reserveNode.data != null) {
                                                    String reservationType = (String) DebugModule.getNodeValue(reserveNode,"data.reserve.reservationType");
                                                    // Example: type "SHOW" hits continue and the video
                                                    // stays; an empty type or "LIVE" falls through to
                                                    // remove.
                                                    if (!TextUtils.isEmpty(reservationType) && (!"LIVE_VID".equals(reservationType) && !"LIVE".equals(reservationType) && !"GAME".equals(reservationType)))
                                                        continue;
                                                    videoNodeIterator.remove();
                                                }
                                            } else {
                                                videoNodeIterator.remove();
                                            }
                                        }
                                    }
                                }
                            } else {
                                iterator.remove();
                            }
                        }
                    }

                    // 预装处理
                    if (child.children.size() == 1) {
                        Node tabNode = child.children.get(0);
                        if (tabNode.level == 1 && tabNode.type == 10004) {
                            tabNode.data.put("trackPreinstallModule", true);
                        }
                    }
                }

            }

        }

        // DebugModule returns the channels plus the index of the selected tab.
        Pair<List<Channel>, Integer> pair = DebugModule.buildChannelList(node, getNodeParser().getSchemeStr());
        finalChannelList = pair.first;
        Node selectedTabNode = null;
        int selectedTabPosition = pair.second;
        // The index is used only when it is inside the children list; otherwise the selected node
        // stays null and only the position is passed on.
        if (node.children != null && node.children.size() > selectedTabPosition) {
            selectedTabNode = node.children.get(selectedTabPosition);
        }
        Pair<Node, Integer> extraPair = handleExtraTabList(node, selectedTabNode, selectedTabPosition);
        if (extraPair != null && extraPair.first != null) {
            selectedTabNode = extraPair.first;
            selectedTabPosition = extraPair.second;
        }
        // Any exception while setting channels turns into the controller's error view, not a
        // crash.
        try {
            if (this.mContentViewDelegate != null) {
                this.mContentViewDelegate.setChannels(finalChannelList, selectedTabPosition, selectedTabNode);
                this.mContentViewDelegate.hideLoading();
                this.mContentViewDelegate.setPresenterVisible(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (this.mContentViewDelegate != null) {
                this.mContentViewDelegate.showErrorOnUi();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mContentViewDelegate != null) {
            // Only the presenter reference is dropped before the platform's teardown; the
            // controller itself stays set.
            mContentViewDelegate.pagePresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NodePageController nodePageController = this.mContentViewDelegate;
        if (nodePageController != null) {
            Fragment fragment = nodePageController.getCurrentFragment();
            // The fragment sees the event, but its result is ignored and the activity always
            // handles the key as well.
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onKeyDown(event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // The cache is static, so it is created and seeded once, by the first node page that
        // reaches this point.
        if (DetailIntentParser.paramCache == null) {
            DetailIntentParser.paramCache = new LruCache<>(15);
            try {
                // Config value is a JSON object of string keys to string values. Empty keys or
                // values are skipped, and a parse failure leaves the cache created but holding
                // only what was added before the error.
                String style = LoginHelper.getConfig("node_page", "style_cache", null);
                if (!TextUtils.isEmpty(style)) {
                    JSONObject styleObject = JSON.parseObject(style);
                    if (styleObject != null && styleObject.size() > 0) {
                        Set<String> keys = styleObject.keySet();
                        // Keys are copied to an array first, so iterating does not walk the live
                        // key set of the JSON object.
                        for (String key : keys.toArray(new String[0])) {
                            if (!TextUtils.isEmpty(key)) {
                                String value = styleObject.getString(key);
                                if (!TextUtils.isEmpty(value)) {
                                    DetailIntentParser.paramCache.put(key, value);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(IResponse response) {
        // A null response and a failed response both report an alarm and show the error view; the
        // failure's message is passed on only for the failed case.
        if (response == null) {
            alarmFirstLoadInvalidData(null);
            showEmptyView();
            return;
        } else if (!response.isSuccess()) {
            alarmFirstLoadInvalidData(response.getRetMessage());
            showEmptyView();
            return;
        }
        Node pageNode = null;
        // When the parser has an ms code, the node is parsed under that key; otherwise the whole
        // JSON is parsed.
        if (getNodeParser() != null && !TextUtils.isEmpty(getNodeParser().getMscode())) {
            pageNode = DebugModule.parseNodeWithKey(response.getJsonObject(), getNodeParser().getMscode());
        } else {
            pageNode = DebugModule.parseNodeFromJson(response.getJsonObject());
        }

        // A tree with no children counts as invalid data, like a failed response.
        if (pageNode == null || pageNode.getChildren() == null || pageNode.getChildren().isEmpty()) {
            alarmFirstLoadInvalidData(null);
            showEmptyView();
            return;
        }
        // Set before any pruning, so getActivityNode returns the same tree object that is pruned
        // and bound afterwards.
        activityNode = pageNode;
        // 动态布局规则下修正数据
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            reviseHeaderInResponsiveLayout(pageNode);
        }

        // 删除不显示模块
        if (DebugConfig.isEnabled() && pageNode.level == -1) {
            if (pageNode.data != null && pageNode.data.containsKey("backFlow")) {
                pageNode.data.remove("backFlow");
            }
            if (pageNode.children != null && pageNode.children.size() > 0) {
                //delete the invalid child component
                List<Node> childrenNodeList = pageNode.children;
                // The pattern matches any nodeKey containing "MANHUA"; matches() needs the whole
                // string to match, which the leading and trailing wildcards allow.
                String[] _deleteKey = new String[]{"(.*)MANHUA(.*)"};
                for (Iterator<Node> nodeIterator=childrenNodeList.iterator(); nodeIterator.hasNext();)
                {
                    Node node=nodeIterator.next();
                    if (node != null && node.data != null && node.data.containsKey("nodeKey")) {
                        String value = node.data.getString("nodeKey");
                        if (value != null) {
                            for (int index = 0; index < _deleteKey.length; index++) {
                                if (value.matches(_deleteKey[index])) {
                                    nodeIterator.remove();
                                }
                            }
                        }

                    }
                }
            }
        }

        // Page value is taken from the pruned tree; the UI work is then only posted, so the code
        // below runs before the controller binds the node.
        mPageValue = DebugModule.nodeToPageValue(pageNode);
        handleDataOnUIThread(pageNode);
        // 预加载首图
        final Node headerNode = pageNode.getHeader();
        String imageUrl = null;
        int width = 0;
        int height = 0;
        ArrayMap<String, String> imageUrlCache = ImageUrlCache.urlCache;
        // Preloading looks only at the first child of the header, then that child's first child
        // (the focus node), then the focus node's first child.
        if (headerNode != null && headerNode.getChildren() != null && headerNode.getChildren().size() > 0 && headerNode.getChildren().get(0) != null) {
            Node bannerNode = headerNode.getChildren().get(0);
            if (bannerNode.getChildren() != null && bannerNode.getChildren().size() > 0) {
                Node focusNode = bannerNode.getChildren().get(0);
                if (focusNode != null) {
                    if (focusNode.getData() != null && !TextUtils.isEmpty(focusNode.getData().getString("img"))) {
                        imageUrl = focusNode.getData().getString("img");
                        int nodeType = focusNode.getType();
                        width = ViewUtils.getScreenWidth(this);
                        // Height comes from the node type's ratio to a 375-wide design. With a
                        // 1080px screen, 14014 gives 1080*356/375 = 1025 and 14139 gives 288.
                        // Other types keep the full screen width with height 0.
                        switch (nodeType) {
                            case 14014: {
                                height = (int) (width * 356f / 375f);
                                break;
                            }
                            case 14139: {
                                height = (int) (width * 100f / 375f);
                                break;
                            }
                            case 14132: {
                                height = (int) (width * 278f / 375f);
                                break;
                            }
                            case 14064: {
                                height = (int) (width * 380f / 375f);
                                break;
                            }
                            case 14113: {
                                height = (int) (width * 380f / 375f);
                                break;
                            }
                            default: {
                                height = 0;
                                break;
                            }
                        }
                        // Preloaded whenever the focus node has an image, even when the type is
                        // unknown and the height is 0.
                        ImageUrlCache.preloadImage(imageUrl, width, height);
                    }

                    Node mainTextNode = null;
                    if (focusNode.getChildren() != null && focusNode.getChildren().size() > 0) {
                        mainTextNode = focusNode.getChildren().get(0);
                        if (mainTextNode != null && mainTextNode.getData() != null && !TextUtils.isEmpty(mainTextNode.getData().getString("img"))) {
                            imageUrl = mainTextNode.getData().getString("img");
                            int nodeType = mainTextNode.getType();
                            // The main-text image has its own size table, and unknown types set
                            // both sides to 0. With a 1080px screen, 14010 gives 1080 by 420.
                            // 14014 first narrows the width to 1080*268/375 = 771 and then sets
                            // the height to 771*172/268 = 494.
                            switch (nodeType) {
                                case 14148:
                                case 14157:
                                case 14199: {
                                    width = ViewUtils.getScreenWidth(this);
                                    height = (int) (width * 200f / 375f);
                                    break;
                                }
                                case 14009: {
                                    // The width leaves a dim_7 margin on each side, and the height
                                    // keeps the 351:431 design ratio.
                                    width = ViewUtils.getScreenWidth(this) - DimenUtils.getDimensionPixelSize(this, R.dimen.dim_7) * 2;
                                    height = (int) (width * 431f / 351f);
                                    break;
                                }
                                case 14010: {
                                    width = ViewUtils.getScreenWidth(this);
                                    height = (int) (width * 146f / 375f);
                                    break;
                                }
                                case 12004: {
                                    width = ViewUtils.getScreenWidth(this);
                                    height = (int) (width * 356f / 375f);
                                    break;
                                }
                                case 14012:
                                {
                                    width = ViewUtils.getScreenWidth(this);
                                    height = (int) (width * 200f / 375f);
                                    break;
                                }
                                case 14014: {
                                    width = (int) (ViewUtils.getScreenWidth(this) * 268f / 375f);
                                    height = (int) (width * 172f / 268f);
                                    break;
                                }
                                case 14132: {
                                    width = (int) (ViewUtils.getScreenWidth(this) * 268f / 375f);
                                    height = (int) (width * 151f / 268f);
                                    break;
                                }
                                case 14102: {
                                    width = ViewUtils.getScreenWidth(this);
                                    height = (int) (width * 183f / 375f);
                                    break;
                                }
                                case 14139:{
                                    width = ViewUtils.getScreenWidth(this);
                                    // Uses a 1125-wide design. With a 1080px screen the height is
                                    // 1080*639/1125 = 613.
                                    height = (int) (width * 639f / 1125f);
                                    break;
                                }
                                default: {
                                    width = 0;
                                    height = 0;
                                    break;
                                }
                            }
                            ImageUrlCache.preloadImage(imageUrl, width, height);
                        }
                    }
                }
            }
        }
        // Runs only after the header preload, and inside it the PV report is skipped unless the
        // activity is resumed and not finishing.
        updateActivityPvStatistic();
        // 埋点字段
        boolean isSuccess = pageNode.getChildren() != null && !pageNode.getChildren().isEmpty();
        //内容有效
        boolean isValidConent = false;
        if (isSuccess) {
            List<Node> children = pageNode.getChildren();
            // The content counts as tabbed when the first child is level 0 or 1000. Then the item
            // count is that of the checked tab, not of the page.
            if (children != null && children.size() > 0 && (children.get(0).getLevel() == 0 || children.get(0).getLevel() == 1000)) {
                isValidConent = true;
            }
        }
        int itemCount = 0;
        if (isValidConent) {
            // 找到被选中的Tab
            int pos = 0;
            int len = pageNode.getChildren().size();
            // The first child whose data has checked=true wins; with none checked, position 0 is
            // used.
            for (int i = 0; i < len; i++) {
                JSONObject data = pageNode.getChildren().get(i).getData();
                if (data != null && data.containsKey("checked")) {
                    if (data.getBoolean("checked")) {
                        pos = i;
                        break;
                    }
                }
            }

            Node tabNode = pageNode.getChildren().get(pos);
            if (tabNode != null && tabNode.getChildren() != null) {
                itemCount = tabNode.getChildren().size();
            }
        } else {
            if (pageNode.getChildren() != null) {
                itemCount = pageNode.getChildren().size();
            }
        }
        // A tree that passed the earlier checks can still have no items in the chosen tab; that is
        // reported as invalid data, but the page is still shown.
        if (itemCount <= 0) {
            alarmFirstLoadInvalidData(null);
        }
    }

    public void performEnterAnimation() {
        // No transition is set on pads or on device type 3. Elsewhere a missing bundle or
        // transfer_type counts as "1" and slides in from the right, and any other value uses the
        // open animation.
        if (!DeviceUtil.isPad()) {
            if (!DeviceUtil.isDeviceType(3)) {
                Bundle bundle = getNodeParser().getSchemeBundle();
                boolean isRightIn = "1".equalsIgnoreCase(bundle != null ? bundle.getString("transfer_type", "1") : "1");
                if (isRightIn) {
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.passport_stay_out);
                } else {
                    overridePendingTransition(R.anim.soku_activity_open_enter, R.anim.passport_stay_out);
                }
            }
        }
    }

    public void performExitAnimation() {
        if (!DeviceUtil.isPad()) {
            if (!DeviceUtil.isDeviceType(3)) {
                Bundle bundle = getNodeParser().getSchemeBundle();
                // Mirrors performEnterAnimation, so a page that slid in from the right also slides
                // out to the right.
                boolean isRightOut = "1".equalsIgnoreCase(bundle != null ? bundle.getString("transfer_type", "1") : "1");
                if (isRightOut) {
                    overridePendingTransition(R.anim.passport_stay_out, R.anim.base_slide_right_out);
                } else {
                    overridePendingTransition(R.anim.passport_stay_out, R.anim.soku_activity_close_exit);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    public void reviseHeaderInResponsiveLayout(Node node) {
    }

    @Override
    public void setContentView(int layoutResId) {
        // The layout id is ignored: each call creates a new controller and attaches it to this
        // activity, replacing any earlier one.
        this.mContentViewDelegate = new NodePageController();
        this.mContentViewDelegate.attach(this);
    }

    /**
     * Hook called on every getRequestBuilder call with the bundle that is sent as "params";
     * subclasses put their extra request values into it.
     */
    public void setCustomRequestParams(Bundle bundle) {
    }

    public void showEmptyView() {
        NodePageController nodePageController = this.mContentViewDelegate;
        if (nodePageController != null) {
            nodePageController.showErrorOnUi();
        }
    }

    @Override
    public void startRequest() {
        // Pages without biz keys are marked in the context bundle before the request runs.
        if (!this.getNodeParser().isUseBizKey()) {
            this.getActivityContext().getBundle().putBoolean("isNodePage", true);
        }

        // The refresh is posted, not run inline. Only a NodeLoader can refresh; with any other
        // loader the page shows its error view.
        this.getActivityContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (NodeBasicActivity.this.mActivityLoader instanceof NodeLoader) {
                    ((NodeLoader) NodeBasicActivity.this.mActivityLoader).refreshData();
                } else if (NodeBasicActivity.this.mContentViewDelegate != null) {
                    NodeBasicActivity.this.mContentViewDelegate.showErrorOnUi();
                }
            }
        });
    }

    /**
     * 更新PV埋点
     */
    @Override
    public void updateActivityPvStatistic() {
        try {
            String activityPagrname = getRealPageName();
            String pageSpmA = getPageSpm();
            // Skips and logs when finishing, not yet resumed, or missing the page name or SPM, so
            // onResponse's call before resume reports nothing.
            if (isFinishing() || !mResumed ||
                    TextUtils.isEmpty(activityPagrname) || TextUtils.isEmpty(pageSpmA)) {
                TLog.loge(TAG, "reportPvStatistic the activity is finishing or not should be show pv");
                return;
            }
            DetailIntentParser.reportPv(this, activityPagrname, pageSpmA);
        } catch (Exception e) {
            // Failures are printed and logged at verbose level, so a PV problem never reaches the
            // caller.
            e.printStackTrace();
            TLog.logv(TAG, ThrowableUtils.getStackTrace(e));
        }
    }
}
