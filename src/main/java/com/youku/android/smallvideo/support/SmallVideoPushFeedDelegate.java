/*
 * Drives a small-video feed page opened with a target video id, so that a placeholder "fake" card
 * can be shown and played before the real feed response arrives. When the page is created,
 * loadFakeCard builds a one-card node tree from page arguments and stored logs, and renderFakeNode
 * inserts it as module 0 on the DOM thread. The delegate registers itself as the FeedPageLoader's
 * delegate and implements ResponseInterceptor; intercept finds the fake card's component in a
 * response, either swaps the matching real item into it or appends the response's components after
 * it, and reports whether it applied the response itself. Kubus event handlers reset or advance
 * the shared fields videoId, pendingVideoId, fakeCardStarted, fakeCardLoaded, dataLoaded and
 * removedComponentIndex, and container changes are posted as DOM-thread or locked UI-thread tasks.
 */
package com.youku.android.smallvideo.support;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.status.NetworkStatusHelper;

import shared.app.arch.core.page.args.ConfigReader;
import shared.app.arch.core.page.loader.impl.FeedPageLoader;
import shared.app.arch.core.page.loader.intercept.ResponseInterceptor;
import shared.app.base.video.Logger2;
import app.media.arch.child.ChildEvent;
import app.media.arch.child.ChildChangeListener;
import app.core.arch.model.Coordinate;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import activity.stack.MainPageNav;
import pay.util.PayUtils;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.VelveZaManager;
import shared.app.feed.play.node.ups.UpsNodeUtils;
import shared.app.feed.play.preplay.loader.PreplayLoader;
import app.preload.SmallVideoPreloadConfig;
import shared.app.feed.support.gate.ActivityTaskGate;
import app.player.pip.PlayerManager;
import app.player2.Player;
import app.platform.feed.smallvideo.track.AdTrackReporter;
import shared.app.feed.support.report.PlayStatsReporter;
import shared.app.feed.support.task.FakeCardAddTask;
import app.shortvideo.util.NoResponsePushAlarmTask;
import shared.app.feed.support.task.PreplayCallback;
import shared.app.feed.support.task.RenderFakeNodeTask;
import shared.app.feed.support.task.RenderStoredFeedTask;
import shared.app.feed.support.task.ReplaceSeriesTask;
import app.shortvideo.util.ShortVideoUtils;
import app.shortvideo.util.StartUpMonitor;
import shared.app.feed.support.task.UpdateItemTask;
import shared.app.feed.support.util.FakeCardState;
import app.feed.util2.FakeCardUpdateTask;
import app.feed.util2.FeedUtils;
import app.feed.util2.NodeUtils;
import shared.app.feed.support.util.RemoteConfigHolder;
import app.feed.util2.SmallVideoUtils;
import smallvideo.guide.ContinuousGuideHelper;
import app.main.service.api.task.TaskScheduler;
import c.q0.g4.util.AppUtils2;
import app.player.util3.PlayerUtils;
import preload3.PreloadService;
import preload.axp.AxpPreloadManager;
import shared.app.social.follow.registry.FollowRegistry;
import app.follow.event.FollowEvent;
import app.core.stats.StatsReporter;
import app.rank.util.LogDelegate;
import shared.app.log.core.AppLog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.arch.data.OneMtopResponse;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallVideoPushFeedDelegate extends BaseSmallVideoDelegate implements ResponseInterceptor {


    /**
     * 当前视频id（逗号分隔时只取第一个）
     */
    public String videoId = null;

    /**
     * Gates the error log at the top of intercept and the start-of-play log in loadPushContent.
     */
    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;

    /**
     * Stays false until onLoadDataSuccess sees a non-fake load; loadPushContent and
     * refreshPushFeed set it back to false. While it is true, renderFakeNode and
     * onDelayLoadFakeCardTimesUp do nothing. It is volatile because renderFakeNode reads it on the
     * DOM thread while event handlers write it.
     */
    public volatile boolean fakeCardLoaded = false;
    /**
     * Snapshot of videoId taken in onPageCreate and loadPushContent; loadFakeCard builds the card
     * from this value, so a later change to videoId does not change which video the pending fake
     * card is built for.
     */
    public String pendingVideoId;
    /**
     * One-shot guard for loadFakeCard. Only onNewIntent clears it, so the fake card is built at
     * most once per push.
     */
    public boolean fakeCardStarted;
    /**
     * Position of the matched real item inside its response module, recorded by intercept only
     * when RemoteConfigHolder is enabled. It is reset to 0 at the start of every intercept. A
     * value above 0 makes insertModulesComponents split the incoming components around the fake
     * card through transferComponents.
     */
    public int removedComponentIndex = 0;
    /**
     * Makes tryToLoadData reload at most once. loadFakeCard sets it back to false, so a
     * tryToLoadData call after a fake card has been built can trigger one more reload.
     */
    public boolean dataLoaded;

    /**
     * The order matters: videoId must be set before pendingVideoId is copied from it, and
     * loadFakeCard reads pendingVideoId. A fake card is built only when FakeCardState reports none
     * shown, the first-play-prior config is on and the id is not empty. When the activity is not
     * in MainPageNav, FakeCardState is not refreshed and fakeCardShown stays false.
     */
    @Override
    public void onPageCreate() {
        super.onPageCreate();
        // The fake-load state moves from 0 here, to 1 when loadFakeCard starts, to 2 after a real
        // load succeeds.
        ShortVideoUtils.setFakeLoadState(fragment, 0);
        updateVideoId(getVideoId());

        pendingVideoId = videoId;

        boolean fakeCardShown = false;
        if (isActivityValid()) {
            FakeCardState.refresh();
            fakeCardShown = FakeCardState.fakeCardShown;
        }
        if (!fakeCardShown && SmallVideoPreloadConfig.Holder.INSTANCE.isFirstPlayPrior()) {
            if (!TextUtils.isEmpty(videoId)) {
                loadFakeCard();
            }
        }
        // Lets the FeedPageLoader call back into this delegate; onPageDestroy clears the link
        // again.
        if (fragment.getPageLoader() instanceof FeedPageLoader) {
            ((FeedPageLoader) fragment.getPageLoader()).delegate = this;
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Clears the loader's reference so it cannot call into this delegate once the page is
        // destroyed.
        if (fragment != null && fragment.getPageLoader() instanceof FeedPageLoader) {
            ((FeedPageLoader) fragment.getPageLoader()).delegate = null;
        }
    }

    /**
     * When FakeCardState says a fake card is already on screen, the stored feed is not rendered
     * again on show.
     */
    @Override
    public void onPageShow() {
        if (isActivityValid()) {
            FakeCardState.refresh();
            if (FakeCardState.fakeCardShown) {
                return;
            }
        }

        tryRenderStoredFeed();
    }

    /**
     * Renders a stored feed item as the first card and then reloads, or falls back to
     * loadPushContent. With no video id it does nothing. When NetworkStatusHelper.e() is true, the
     * do/while(false) block tries the stored item: any break leaves it unrendered, and the method
     * then calls loadPushContent and returns. When the item renders, or when e() is false, control
     * reaches the stats start and first-page reload at the end.
     */
    public final void tryRenderStoredFeed() {

        // Set first so that whichever reload follows carries the current scheme parameters.
        setSchemeParams();

        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        if (NetworkStatusHelper.e()) {
            boolean rendered = false;
            do {
                // The stored-feed card is used only when first-play-prior is off; with it on, the
                // fake card from loadFakeCard serves the same role.
                if (SmallVideoPreloadConfig.Holder.INSTANCE.isFirstPlayPrior()) {
                    break;
                }

                String nodeKey = ConfigReader.getArgString(fragment, "key");
                if (!"DATA_STORE_FEED_V2".equals(nodeKey)) {
                    break;
                }
                updateVideoId(getVideoId());
                // Only the first stored entry is used, and only when it is a FeedItemValue.
                List<Object> objectList = LogDelegate.Instance.INSTANCE.getLogs(nodeKey);

                if (PlayerUtils.isEmptyList(objectList)) {
                    break;
                }

                Object objectItem = objectList.get(0);

                if (objectItem == null || !(objectItem instanceof FeedItemValue)) {
                    break;
                }

                FeedItemValue itemValue = (FeedItemValue) objectItem;

                // buildTestNodeTree is expected to return a tree at least three levels deep with a
                // first child at each level; level 1 is marked as having more pages so that
                // loading can continue past the single card.
                final Node root = ShortVideoUtils.buildTestNodeTree();
                Node level1Node = root.getChildren().get(0);
                level1Node.setMore(true);

                Node level2Node = level1Node.getChildren().get(0);

                Node level3Node = level2Node.getChildren().get(0);

                JSONObject jsonObject = ShortVideoUtils.buildHiddenFeedJson(itemValue);

                // level3Node.data and jsonObject are the same object, so putting "extend"
                // afterwards still reaches the node. The isFake="1" flag is what the
                // fake-component search in intercept looks for.
                level3Node.data = jsonObject;

                HashMap extendMap = new HashMap(1);
                extendMap.put("isFake", "1");
                jsonObject.put("extend", extendMap);

                // The tree is rendered on the DOM thread; the reload below still runs, so a later
                // response can replace this card in intercept.
                fragment.getPageContext().runOnDomThread(new RenderStoredFeedTask(this, root));
                rendered = true;
            } while (false);

            if (!rendered) {
                //默认逻辑
                loadPushContent();
                return;
            }
        }

        // Reached after a successful stored render and also whenever NetworkStatusHelper.e() is
        // false, so both paths start play stats and reload the first page.
        PlayStatsReporter.begin(ConfigReader.getArgString(fragment, "pageUserTrackId"));
        reloadFirstPage();
    }

    /**
     * Replaces the request builder's parameters with a single "params" entry: a Bundle whose
     * "schemeRequestParams" holds the page bundle from PayUtils. It returns quietly when the
     * fragment, container or request builder is null.
     */
    public final void setSchemeParams() {

        if (fragment == null
            || fragment.getPageContainer() == null
            || fragment.getPageContainer().getRequestBuilder() == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>(1);

        Bundle bundle = new Bundle();
        bundle.putBundle("schemeRequestParams", PayUtils.buildPageBundle(fragment));
        params.put("params", bundle);

        fragment.getPageContainer().getRequestBuilder().setRequestParams(params);
    }

    /**
     * Keeps only the first id of a comma list and normalizes it; for example "123,456" keeps "123"
     * before normalizeId, while a null or empty input sets the field to null.
     */
    public final void updateVideoId(String videoId) {

        if (!TextUtils.isEmpty(videoId)) {
            //视频ID有可能是一串，使用逗号分割
            int separatorIndex = videoId.indexOf(",");
            if (separatorIndex != -1) {
                this.videoId = videoId.substring(0, separatorIndex);
            } else {
                this.videoId = videoId;
            }

            this.videoId = Logger2.normalizeId(this.videoId);

            return;
        }

        this.videoId = null;
    }

    /**
     * Synchronized so that two concurrent calls cannot both pass the dataLoaded check. When
     * runWhenReady returns false the reload runs at once on the calling thread; otherwise the
     * runnable posts the reload to the DOM thread later. dataLoaded is set in both cases right
     * after scheduling, so repeat calls while a deferred reload waits do not queue another one.
     */
    public void tryToLoadData() {
        synchronized (this) {
            if (!dataLoaded) {
                PlayStatsReporter.begin(ConfigReader.getArgString(fragment, "pageUserTrackId"));
                if (!ActivityTaskGate.Holder.INSTANCE.runWhenReady(fragment.getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        fragment.getPageContext().runOnDomThread(new Runnable() {
                            @Override
                            public void run() {
                                reloadFirstPage();
                            }
                        });
                    }
                }, "tryToLoadDataInPushDelegate")) {
                    reloadFirstPage();
                }
                dataLoaded = true;
            }
        }
    }

    /**
     * Returns true only from the branches that apply the response themselves: an album series
     * replacement, a first update of a cached fake card, and a swap of the matched real item into
     * the fake card. Every other exit, including a null, failed or empty response, returns false.
     */
    @Override
    public boolean intercept(IResponse response, int i) {
        if (DEBUG) {
            Log.e("PushFeedDelegateTAG", "SmallVideoPushFeedDelegate:intercept: i = " + i + " | response.isSuccess() = " + response.isSuccess());
        }

        boolean interceptAll = false;

        // Reset so a position recorded for an earlier response cannot steer transferComponents for
        // this one.
        removedComponentIndex = 0;

        do {
            if (response == null) {
                break;
            }

            if (!response.isSuccess()) {
                break;
            }

            // 解析返回的节点树
            Node nodeList = null;
            JSONObject jsonObject = response.getJsonObject();
            if (jsonObject != null) {
                nodeList = FeedUtils.parseNodeData(jsonObject);
            }

            if (NodeUtils.isEmptyNode(nodeList)) {
                break;
            }

            // Posted after parsing and before the node tree or any module is changed.
            AppUtils2.postResponsePreprocessEvent(fragment.getPageContext(), i, response, nodeList);

            // When the first top-level node carries series JSON, the fragment is tagged as a
            // series video, with its type when the JSON gives one.
            Node level1Node = nodeList.getChildren().get(0);
            JSONObject seriesJson = ShortVideoUtils.getSeriesJson(level1Node);
            if (seriesJson != null) {
                PayUtils.putFragmentString(fragment, "seriesVideo", "1");
                String seriesType = seriesJson.getString("type");
                if (!TextUtils.isEmpty(seriesType)) {
                    PayUtils.putFragmentString(fragment, "seriesType", seriesType);
                }
            }

            //提前发送预加载请求
            do {
                // Preplay starts from the response only when there is no target video id, since
                // with an id the fake card already covers first play. Either config flag turns it
                // on.
                if (!TextUtils.isEmpty(videoId)) {
                    break;
                }

                SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
                boolean enableTurboDataBack =
                    config.getBoolean(config.getGroupName(), "enableTurboDataBack", "1");
                if (!enableTurboDataBack) {
                    enableTurboDataBack =
                        config.getBoolean(config.getGroupName(), "enablePrePlayWhenDataBack", "1");
                }

                if (enableTurboDataBack) {
                    PreplayLoader preplayLoader = new PreplayLoader(null);
                    preplayLoader.setCallback(new PreplayCallback(this));
                    preplayLoader.load(response);
                }
            } while (false);

            // Album series handling runs only without a target id. pageIndex comes from the first
            // child's series JSON: "3" with five children gives position 3, while "7" with five
            // children, a non-numeric value or no value gives -1. With -1 nothing is replaced, but
            // the break at the end still returns false.
            if (TextUtils.isEmpty(videoId)) {
                // 剧集流
                JSONObject albumJson = null;
                if (NodeUtils.isSeriesNode(level1Node)) {
                    albumJson = ShortVideoUtils.getSeriesJson(level1Node);
                }
                boolean isSeries = albumJson != null
                    && "Album".equalsIgnoreCase(albumJson.getString("seriesType"));
                if (isSeries) {
                    if (!NodeUtils.isEmptyNode(nodeList)) {
                        Node leve2Node = nodeList.getChildren().get(0);
                        int insertPosition = -1;
                        if (!NodeUtils.isEmptyNode(leve2Node)) {
                            JSONObject seriesJson2 = ShortVideoUtils.getSeriesJson(leve2Node);
                            if (seriesJson2 != null) {
                                String pageIndexStr = seriesJson2.getString("pageIndex");
                                int pageIndex = -1;
                                try {
                                    if (!TextUtils.isEmpty(pageIndexStr)) {
                                        pageIndex = Integer.valueOf(pageIndexStr);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                if (pageIndex >= leve2Node.getChildren().size()) {
                                    pageIndex = -1;
                                }

                                insertPosition = pageIndex;
                            }
                        }

                        if (insertPosition != -1) {
                            // An insert position past the first item stops the bottom pull-up
                            // guide.
                            if (insertPosition > 0) {
                                ContinuousGuideHelper.getInstance().stopShowBottomPullUp();
                            }

                            try {
                                // Module 0 is replaced by a type-10004 module built from the first
                                // response child, and ReplaceSeriesTask then runs on the locked UI
                                // thread with the chosen position.
                                fragment.getPageContainer().initProperties(nodeList);
                                ModuleCreateInfo createInfo = new ModuleCreateInfo<>(fragment.getPageContext());
                                createInfo.node = leve2Node;
                                createInfo.type = 10004;
                                IModule gotoResultModule =
                                    fragment.getPageContainer().createModule(createInfo);
                                fragment.getPageContainer().replaceModule(0, gotoResultModule);

                                fragment.getPageContext().runOnUIThreadLocked(new ReplaceSeriesTask(this, insertPosition));

                                interceptAll = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Every album series response ends here, whether or not a replacement was
                    // made.
                    break;
                }
            }

            if (NodeUtils.isEmptyNode(nodeList)) {
                break;
            }

            // 查找假卡所在的 component
            ModuleComponent componentItem = null;
            List<IModule> modules = fragment.getPageContainer().getModules();
            if (modules != null) {
                search:
                for (IModule module : modules) {
                    if (module.getComponents() == null) {
                        continue;
                    }
                    int componentCount = 0;
                    for (ModuleComponent component : (List<ModuleComponent>) module.getComponents()) {
                        if (component.getItems().size() == 1) {
                            FeedItemValue feedItemValue = FeedUtils.getItemFeedValue((ComponentItem) component.getItems().get(0));

                            boolean isFake = feedItemValue != null
                                && feedItemValue.extend != null
                                && "1".equals(feedItemValue.extend.get("isFake"));
                            if (isFake || ShortVideoUtils.isFakePlay(feedItemValue)) {
                                UpsStreamDTO upsStreamDTO = FeedUtils.getUpsStream(feedItemValue);
                                if (upsStreamDTO != null && upsStreamDTO.width == 0) {
                                    if(component.getProperty().getData() == null){
                                        component.getProperty().setData(new JSONObject());
                                    }
                                    component.getProperty()
                                        .getData()
                                        .put("fakeHorizontal", FeedUtils.isHorizontal(feedItemValue));
                                }
                                if (componentCount > 0) {
                                    ContinuousGuideHelper.getInstance().stopShowBottomPullUp();
                                }
                                componentItem = component;
                                break search;
                            } else {
                                componentCount++;
                            }
                        }
                    }
                }
            }

            // Without a fake card on the page there is nothing to merge into, so the response is
            // left unhandled.
            if (componentItem == null) {
                break;
            }

            // Drops the "isMock" marker that renderFakeNode put on the fake card's module, because
            // real data is now being merged into it.
            if (componentItem.getModule() != null
                && componentItem.getModule().getProperty() instanceof BasicModuleValue) {
                BasicModuleValue basicModuleValue =
                    (BasicModuleValue) componentItem.getModule().getProperty();
                if (basicModuleValue.extend != null) {
                    basicModuleValue.extend.remove("isMock");
                }
            }

            Node itemTarget = null;

            // 在节点树中查找与视频id匹配的节点
            Coordinate coordinate = null;
            // Walks the three node levels and stops at the first item whose preview vid equals
            // videoId. When videoId is all digits and the vid is not, the vid is first turned into
            // a number through decodeIdToLong and compared as its decimal string. The coordinate
            // keeps j, k and l, and the code below uses moduleIndex to pick the top-level child
            // and positionIndex to remove the matched component from it.
            for (int j = 0; nodeList.getChildren() != null && j < nodeList.getChildren().size(); j++) {
                Node children = nodeList.getChildren().get(j);
                for (int k = 0; children.getChildren() != null && k < children.getChildren().size(); k++) {
                    Node children2 = children.getChildren().get(k);
                    for (int l = 0; children2.getChildren() != null && l < children2.getChildren().size(); l++) {
                        Node children3 = children2.getChildren().get(l);
                        String vid = null;
                        if (children3 != null) {
                            JSONObject previewJson = children3.getData().getJSONObject("preview");
                            if (previewJson != null) {
                                vid = previewJson.getString("vid");
                            }
                        }

                        boolean idMatch = false;
                        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(vid)) {
                            if (TextUtils.isDigitsOnly(videoId) && !TextUtils.isDigitsOnly(vid)) {
                                vid = String.valueOf(SmallVideoUtils.decodeIdToLong(vid));
                            }
                            idMatch = videoId.equals(vid);
                        }

                        if (idMatch) {
                            coordinate = new Coordinate(
                                j, k, l);
                            itemTarget = children3;
                            break;
                        }
                    }

                    if (coordinate != null) {
                        break;
                    }
                }

                if (coordinate != null) {
                    break;
                }
            }
            // Removing the matched component keeps the real item from appearing twice, since it
            // goes into the fake card instead. Its position is kept only when the remote config is
            // enabled; otherwise removedComponentIndex stays 0 and the remaining components are
            // appended in order.
            if (coordinate != null) {
                // 从返回数据中移除匹配到的节点
                if (RemoteConfigHolder.instance.isEnabled()) {
                    removedComponentIndex = coordinate.positionIndex;
                }
                Node children = nodeList.getChildren().get(coordinate.moduleIndex);
                children.getChildren().remove(coordinate.positionIndex);
            }

            if (removedComponentIndex > 0) {
                ContinuousGuideHelper.getInstance().stopShowBottomPullUp();
            }


            // Any exception while building modules discards all of them (pageModules becomes
            // null), so only the fake card itself is updated below.
            List<IModule> pageModules = new ArrayList<>();
            try {
                fragment.getPageContainer().initProperties(nodeList);
                for (Node node : nodeList.getChildren()) {
                    ModuleCreateInfo createInfo = new ModuleCreateInfo<>(fragment.getPageContext());
                    createInfo.node = node;
                    createInfo.type = node.getType();
                    pageModules.add(fragment.getPageContainer().createModule(createInfo));
                }
            } catch (Exception e) {
                if (AppLog.DEBUG) {
                    e.printStackTrace();
                }

                pageModules = null;
            }

            // The fake card's module takes the first response module's data and its "more" flag,
            // so paging follows the server's answer rather than the placeholder's forced
            // more=true.
            if (pageModules != null && !pageModules.isEmpty()) {
                IModule targetModule = componentItem.getModule();
                IModule sourceModule = pageModules.get(0);
                if (sourceModule != null
                    && targetModule != null
                    && targetModule.getProperty() != null) {

                    if (sourceModule.getProperty().getData() != null) {
                        targetModule.getProperty().setData(sourceModule.getProperty().getData());
                    }
                    ((Node)targetModule.getProperty()).more = ((Node)sourceModule.getProperty()).more;
                }
            }

            // No real item matched the target. A cached fake card, flagged
            // client_cache_video="true" or recognized by Logger2.isCachedVideo, is updated only
            // once: updateOnce="1" marks it. The marking and the append happen only when the card
            // sits at module 0, position 0 and modules were built, but the response counts as
            // handled whenever updateOnce was not yet set.
            if (itemTarget == null) {
                ComponentItem childItem = (ComponentItem) componentItem.getItems().get(0);
                FeedItemValue feedItemValue = FeedUtils.getItemFeedValue(childItem);
                boolean isCache = false;
                if (feedItemValue != null) {
                    isCache = feedItemValue.extend != null && "true".equals(feedItemValue.extend.get("client_cache_video"))
                        || Logger2.isCachedVideo(feedItemValue);
                }

                if (isCache) {
                    BasicItemValue itemValue = FeedUtils.getFeedValue(childItem);
                    boolean shown = itemValue != null
                        && itemValue.extend != null
                        && "1".equals(itemValue.extend.get("updateOnce"));
                    if (!shown) {
                        Coordinate myCoordinate = componentItem.getCoordinate();

                        //假卡在第一位
                        if (myCoordinate != null
                            && myCoordinate.moduleIndex == 0
                            && myCoordinate.positionIndex == 0
                            && pageModules != null
                            && !pageModules.isEmpty()) {
                            BasicItemValue value = FeedUtils.getFeedValue(childItem);
                            if (value != null) {
                                if (value.extend == null) {
                                    value.extend = new HashMap();
                                }

                                // 标记该假卡已更新过一次
                                value.extend.put("updateOnce", "1");
                            }


                            //加入假卡
                            if (SmallVideoUtils.isFeatureEnabled()) {
                                // FakeCardAddTask runs only with the feature enabled and a card
                                // style other than FINDVIDEO.
                                if(SmallVideoUtils.getCardStyle(fragment) != SvfVideoCardStyleEnum.FINDVIDEO ){
                                    fragment.getPageContext().runOnUIThreadLocked(new FakeCardAddTask(this, componentItem));
                                }
                            }
                            insertModulesComponents(componentItem.getModule(), pageModules,
                                getComponentCount(componentItem.getModule()));
                        }
                        interceptAll = true;
                        break;
                    }
                }

                // A card already updated once, or one that is not cached, falls through to here.
                // With first-play-prior and built modules, the fake component is removed and the
                // response's components are appended in its place. In every case a
                // NoResponsePushAlarmTask is queued on the IO executor and false is returned.
                boolean takeover = SmallVideoPreloadConfig.Holder.INSTANCE.isFirstPlayPrior() && pageModules != null && !pageModules.isEmpty();
                if (takeover) {
                    componentItem.getModule().removeComponent(componentItem, true);
                    insertModulesComponents(componentItem.getModule(), pageModules, getComponentCount(componentItem.getModule()));
                }

                TaskScheduler.execute(new NoResponsePushAlarmTask(this), TaskType.IO);

                break;
            }

            // The real item is marked fakeUpdate="1". Its extend object is created when missing
            // and written back into the data below.
            JSONObject itemExtendJson = itemTarget.getData().getJSONObject("extend");
            if (itemExtendJson == null) {
                itemExtendJson = new JSONObject();
            }
            itemExtendJson.put("fakeUpdate", "1");

            // The fake card's interactiveZoneStyle is carried over only when its extend is a
            // JSONObject, and the fake item's data is then merged into the real item by
            // mergeLocalUpsInfo.
            if (componentItem.getItems() != null && componentItem.getItems().size() > 0) {
                ComponentItem childItem = (ComponentItem) componentItem.getItems().get(0);
                if (childItem != null && childItem.getProperty() != null && childItem.getProperty().data != null) {
                    JSONObject sourceExtendJson = childItem
                        .getProperty().data;
                    if (sourceExtendJson != null && sourceExtendJson.containsKey("extend")) {
                        Object extendObj = sourceExtendJson
                            .get("extend");
                        if (extendObj instanceof JSONObject) {
                            JSONObject extendJson = (JSONObject) extendObj;
                            if (extendJson.containsKey("interactiveZoneStyle")) {
                                itemExtendJson.put("interactiveZoneStyle", extendJson.get("interactiveZoneStyle"));
                            }
                        }
                    }
                    VelveZaManager.mergeLocalUpsInfo(itemTarget.getData(), sourceExtendJson);
                }
            }

            // For an item flagged isFvvVideo, the preload manager is told that the source vid
            // changed. When the current player's video info has a non-empty "boosterNavPrelay"
            // extra, that nav prelay is released.
            if ("true".equals(itemExtendJson.getString("isFvvVideo"))) {
                PreloadService ps = AxpPreloadManager.getInstance();
                String sourceVid = UpsNodeUtils.getVid(itemTarget.getData());
                ((AxpPreloadManager) ps).onSourceChanged(sourceVid, true);
                Player player = PlayerManager.PlayerRegistry.getCurrentPlayer();
                PlayVideoInfo videoInfo = null;
                if (player != null) {
                    videoInfo = player.getCurrentVideoInfo();
                }
                if (videoInfo != null) {
                    String boosterNavPrelay = videoInfo.extras.get("boosterNavPrelay");
                    if (!TextUtils.isEmpty(boosterNavPrelay == null ? "" : boosterNavPrelay)) {
                        PlayerManager.PlayerRegistry.releaseNavPrelay();
                    }
                }
            }

            // The component's items are replaced by the single matched node, and UpdateItemTask
            // redraws it on the locked UI thread.
            itemTarget.getData().put("extend", itemExtendJson);
            componentItem.clearItems();
            componentItem.createItems(Collections.singletonList(itemTarget));

            fragment.getPageContext().runOnUIThreadLocked(new UpdateItemTask(this, componentItem));

            // The remaining response components are appended only when the fake card is the page's
            // very first component.
            Coordinate myCoordinate = componentItem.getCoordinate();
            //假卡在第一位
            if (myCoordinate != null
                && myCoordinate.moduleIndex == 0
                && myCoordinate.positionIndex == 0
                && pageModules != null
                && !pageModules.isEmpty()) {
                insertModulesComponents(componentItem.getModule(), pageModules, getComponentCount(componentItem.getModule()));
            }
            interceptAll = true;
        } while (false);

        return interceptAll;
    }

    /**
     * Returns the module's current component count, used as the index that appends after it; a
     * null module gives 1.
     */
    public final int getComponentCount(IModule module) {
        return (module != null) ? module.getComponents().size() : 1;
    }

    /**
     * Always returns true, even when the one-shot guard makes the call a no-op. The builder
     * receives fakeDataSuccess=false and successFrom=-1 by value, so the real outcome is read back
     * from the result's "fakeCardReportInfo". The card's follow flag is refreshed from
     * FollowRegistry, the outcome goes to FakeCardUpdateTask, and the card is tagged extend
     * fakePlay="1" before it is rendered.
     */
    public boolean loadFakeCard() {
        if (!fakeCardStarted) {
            fakeCardStarted = true;
            ShortVideoUtils.setFakeLoadState(fragment, 1);

            final String currentVid = ShortVideoUtils.getSourceFrom(fragment);
            final String currentSpmUrl = ShortVideoUtils.getPvSpmUrl(fragment);

            final String videoInfoJson = ConfigReader.getArgStringOrDefault(fragment, "videoinfo", null);
            final String fakeVid = pendingVideoId;

            final List<Object> objectList =
                LogDelegate.Instance.INSTANCE.getLogs(ConfigReader.getArgStringOrDefault(fragment, "jumpInStoreKey", null));
            final Node root = ShortVideoUtils.buildTestNodeTree();
            Node level1Node = root.getChildren().get(0);
            level1Node.setMore(true);

            Node level2Node = level1Node.getChildren().get(0);

            //假 card Node
            Node fakeCard = level2Node.getChildren().get(0);

            JSONObject fakeFeedItem = null;
            boolean fakeDataSuccess = false;
            int successFrom = -1;
            fakeFeedItem = ShortVideoUtils.constructFeedItemJson(fakeVid, videoInfoJson, objectList, fakeDataSuccess,
                successFrom);

            if (fakeFeedItem != null) {
                JSONObject fakeCardReportInfo = fakeFeedItem.getJSONObject("fakeCardReportInfo");
                if (fakeCardReportInfo != null) {
                    fakeDataSuccess = fakeCardReportInfo.getBooleanValue("fakeDataSuccess");
                    successFrom = fakeCardReportInfo.getIntValue("successFrom");
                }

                // 同步关注状态
                if (fakeFeedItem.containsKey("follow")) {
                    JSONObject followJson = fakeFeedItem.getJSONObject("follow");

                    if (followJson != null) {
                        FollowEvent.FollowEventData followEventData = null;
                        FollowEvent followEvent =
                            (FollowEvent) FollowRegistry.Holder.INSTANCE.find(followJson.getString("id"));
                        if (followEvent != null) {
                            followEventData = followEvent.data;
                            if (followEventData != null) {
                                followJson.put("isFollow", followEventData.followed);
                            }
                        }
                    }
                }
            }

            // Queued before fakeCard.data is set, and runs even when no feed item could be built
            // (fakeFeedItem null).
            TaskScheduler.execute(
                new FakeCardUpdateTask(fakeDataSuccess, currentVid, currentSpmUrl, fakeFeedItem,
                    successFrom));

            fakeCard.data = fakeFeedItem;
            if (fakeFeedItem != null) {
                // 标识假卡
                ShortVideoUtils.putExtendValue(fakeFeedItem, "fakePlay", "1");
            }

            try {
                String nodeKey = PayUtils.getFragmentString(fragment, "nodeKey");
                // For these two node keys, when the first bizArea is a "goShow" area, the
                // recommendation reason, subtitle and reason DTO are removed from its bizObj. The
                // path root→0→0→0 reaches the same fake card node as above. An exception here is
                // only printed, so rendering still goes ahead.
                if ("DISCOVER_RANKSHOWPREVIEW".equals(nodeKey) || "DISCOVER_SCGSHOWPREVIEW".equals(nodeKey)) {
                    Node node = root.getChildren().get(0);
                    node.setMore(true);
                    fakeCard = node.getChildren().get(0).getChildren().get(0);
                    fakeFeedItem = fakeCard.data;
                    if (fakeFeedItem != null) {
                        JSONArray fakeBizAreas = fakeFeedItem.getJSONArray("bizAreas");
                        if (fakeBizAreas != null && fakeBizAreas.size() > 0) {
                            JSONObject fakeArea = fakeBizAreas.getJSONObject(0);
                            if ("goShow".equals(fakeArea.getString("bizType"))) {
                                JSONObject fakeBizObj = fakeArea.getJSONObject("bizObj");
                                if (fakeBizObj != null) {
                                    if (fakeBizObj.containsKey("recReason")) {
                                        fakeBizObj.remove("recReason");
                                    }
                                    if (fakeBizObj.containsKey("subtitle")) {
                                        fakeBizObj.remove("subtitle");
                                    }
                                    if (fakeBizObj.containsKey("recReasonDTO")) {
                                        fakeBizObj.remove("recReasonDTO");
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Resets the guard so that tryToLoadData can reload again after this fake card, then
            // renders the tree on the DOM thread with dataFromApiNotice=false.
            dataLoaded = false;
            fragment.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    renderFakeNode(SmallVideoPushFeedDelegate.this, root, false);
                }
            });
        }
        return true;
    }

    /**
     * Static, and works through the delegate passed in. It does nothing once fakeCardLoaded is
     * true, or when NetworkStatusHelper.e() is false and "forceFullScreen" is not "1". Otherwise
     * it records the start-up stage and builds a type-10004 module from the root's first child.
     * That module is marked isMock="1", which intercept later removes, and is either inserted at
     * index 0 or replaces module 0, depending on disableAddFakeModule. Any exception is logged and
     * the fake card is simply not shown.
     */
    public static void renderFakeNode(final SmallVideoPushFeedDelegate delegate, final Node root,
                                      boolean dataFromApiNotice) {
        if (!delegate.fakeCardLoaded) {
            boolean connected = NetworkStatusHelper.e();
            if (connected
                || "1".equals(PayUtils.getFragmentString(delegate.fragment, "forceFullScreen"))) {
                try {
                    String pageTrackId = ConfigReader.getArgString(delegate.fragment, "pageUserTrackId");
                    StartUpMonitor.getInstance().recordStageTime(pageTrackId, "page_display_fake_card_start");
                    final PlayStatsReporter reporter = PlayStatsReporter.get(pageTrackId);
                    // -1 means the create time is not yet set, so the FakeCardCreate event is
                    // recorded at most once per reporter.
                    if (reporter != null && reporter.fakeCardCreateTime == -1L) {
                        reporter.fakeCardCreateTime = System.currentTimeMillis();
                        PlayStatsReporter.recordEvent(reporter, reporter.fakeCardCreateTime, "FakeCardCreate", null);
                    }

                    if (delegate.fragment != null) {
                        StartUpMonitor.getInstance().recordStage(delegate.fragment.getActivity(),
                            "page_display_fake_card_start");
                    }

                    delegate.fragment.getPageContainer().initProperties(root);


                    ModuleCreateInfo createInfo = new ModuleCreateInfo<>(delegate.fragment.getPageContext());
                    createInfo.node = root.getChildren().get(0);
                    createInfo.type = 10004;

                    IModule pushFeedModule = delegate.fragment.getPageContainer().createModule(createInfo);

                    if (pushFeedModule.getProperty() instanceof BasicModuleValue) {
                        BasicModuleValue property = (BasicModuleValue) pushFeedModule.getProperty();
                        if (property.extend == null) {
                            property.extend = new HashMap<>();
                        }
                        // The setup_cacheInfo report is sent only when the fragment's activity is
                        // in MainPageNav.
                        if (delegate.fragment != null && delegate.fragment.getActivity() != null && MainPageNav.containsActivity(delegate.fragment.getActivity())) {
                            delegate.setupCacheInfo(property);
                        }
                        property.extend.put("isMock", "1");
                    }

                    SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
                    boolean disableAddFakeModule = config.getBoolean(config.getGroupName(), "disableAddFakeModule", "0");
                    if (disableAddFakeModule) {
                        delegate.fragment.getPageContainer().replaceModule(0, pushFeedModule);
                    } else {
                        delegate.fragment.getPageContainer().addModule(0, pushFeedModule, true);
                    }

                    // RenderFakeNodeTask runs on the locked UI thread once the module is in the
                    // container.
                    delegate.fragment.getPageContext().runOnUIThreadLocked(
                        new RenderFakeNodeTask(delegate, dataFromApiNotice));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("PushFeedDelegateTAG", "renderFakeNode, throw exception.", e);
                }
            }
        }
    }

    /**
     * @param module   目标 module
     * @param myModule 缓存视频所在 module
     * @param currentIndex 插入的起始位置
     */
    public final void transferComponents(IModule module, IModule myModule, int currentIndex) {
        // Components before removedComponentIndex are inserted at 0 in reverse order, so they keep
        // their order ahead of the fake card. The rest go to currentIndex + i; since i starts at
        // removedComponentIndex, this counts the front insertions. For example, with currentIndex
        // 1 (only the fake card) and removedComponentIndex 2, the first two land at 0 and 1, the
        // fake card moves to 2 and component 2 goes to 3, right after it.
        for (int i = removedComponentIndex - 1; i >= 0; i--) {
            if (i < myModule.getComponents().size()) {

                ModuleComponent otherComponent = (ModuleComponent) myModule.getComponents().get(i);
                otherComponent.setModule(module);

                module.addComponent(0, otherComponent, true);
            }
        }
        for (int i = removedComponentIndex; i < myModule.getComponents().size(); i++) {

            ModuleComponent otherComponent = (ModuleComponent) myModule.getComponents().get(i);
            otherComponent.setModule(module);

            module.addComponent(currentIndex + i, otherComponent, true);
        }
    }

    /**
     * 把目标component数据添加到Module中
     *
     * @param module           目标Module
     * @param modulePropertyes 要添加的Module列表
     * @param componentIndex   插入的起始位置
     */
    public final void insertModulesComponents(final IModule module, List<IModule> modulePropertyes, int componentIndex) {
        try {
            for (int i = 0; i < modulePropertyes.size(); i++) {
                final IModule propertyItem = modulePropertyes.get(i);

                if (propertyItem.getComponents() == null || propertyItem.getComponents().isEmpty()) {
                    continue;
                }

                propertyItem.setIndex(module.getIndex());
                if (propertyItem.getComponents() != null) {

                    if (removedComponentIndex > 0) {
                        transferComponents(module, propertyItem, componentIndex);
                    } else {

                        for (int j = 0; j < propertyItem.getComponents().size(); j++) {

                            final ModuleComponent componentItem = (ModuleComponent) propertyItem.getComponents().get(j);

                            module.addComponent(
                                componentIndex + j, componentItem, new ChildChangeListener() {
                                    @Override
                                    public void onRemoved(ChildEvent childEvent) {

                                    }

                                    @Override
                                    public void onAdded(ChildEvent childEvent) {
                                        componentItem.setModule(module);

                                        fragment.getPageContext().runOnUIThreadLocked(new Runnable() {
                                            @Override
                                            public void run() {
                                                fragment.getPageContainer().updateContentAdapter();
                                                if (componentItem.getAdapter() != null) {
                                                    componentItem.getAdapter().notifyItemInserted(componentItem.getCoordinate().positionIndex);
                                                }
                                            }
                                        });
                                    }
                                }
                            );
                        }
                    }

                    componentIndex += propertyItem.getComponents().size();
                }

                module.getContainer().updateChildIndex();
            }

            // Ends the refresh layout's load-more state after the insertions.
            if (fragment != null && fragment.getRefreshLayout() != null) {
                fragment.getRefreshLayout().finishLoadMore();
            }
        } catch (Exception e) {
            if (AppLog.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when there is no fragment or its activity is in the MainPageNav stack; callers refresh
     * FakeCardState only when this holds.
     */
    public final boolean isActivityValid() {
        return fragment == null || MainPageNav.containsActivity(fragment.getActivity());
    }

    @Subscribe(
        eventType = {"kubus://fragment/on_new_intent"}
    )
    public void onNewIntent(Event event) {
        fakeCardStarted = false;
        setSchemeParams();
        updateVideoId(getVideoId());
        loadPushContent();
    }

    /**
     * fakeCardLoaded is reset so that renderFakeNode can show a new card. With first-play-prior
     * and a non-empty id, pendingVideoId is refreshed and the fake card is built; otherwise
     * refreshPushFeed runs. In the outer else branch isFirstPlayPrior() is false, so
     * refreshPushFeed gets false and reloads whenever an id exists.
     */
    public final void loadPushContent() {


        fakeCardLoaded = false;

        SmallVideoPreloadConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        if (config.isFirstPlayPrior()) {
            boolean fake = false;
            if (!TextUtils.isEmpty(getVideoId())) {
                updateVideoId(getVideoId());
                pendingVideoId = videoId;
                fake = !TextUtils.isEmpty(pendingVideoId);
            }

            if (fake) {
                loadFakeCard();

                if (DEBUG) {
                    AppLog.log("PushFeedDelegateTAG", "FakeContent begin play!");
                }
            } else {
                refreshPushFeed(false);
            }
        } else {
            refreshPushFeed(config.isFirstPlayPrior());
        }
    }

    /**
     * Reloads only when the raw id from getVideoId is non-empty, the context is present and
     * dataInit is false; it also resets fakeCardLoaded and refreshes videoId.
     */
    public final void refreshPushFeed(boolean dataInit) {
        fakeCardLoaded = false;
        Context context = fragment.getContext();
        String vid = getVideoId();
        updateVideoId(vid);
        if (!TextUtils.isEmpty(vid) && context != null && !dataInit) {
            PlayStatsReporter.begin(ConfigReader.getArgString(fragment, "pageUserTrackId"));
            reloadFirstPage();
        }
    }

    /**
     * Reads the first item node under the module's first child. vid comes from preview.vid, spm
     * holds the item title and acm the action.report pageName; when acm is empty it falls back to
     * AdTrackReporter's page name. Only non-empty values go into the reported map.
     */
    public final void setupCacheInfo(BasicModuleValue property) {
        String vid = null;
        String acm = null;
        String spm = null;
        if (property.getChildren() != null && property.getChildren().size() > 0) {
            Node node = property.getChildren().get(0);
            if (node.getChildren() != null && node.getChildren().size() > 0) {
                Node itemNode = node.getChildren().get(0);
                if (itemNode.getData() != null) {
                    JSONObject data = itemNode.getData();
                    if (data != null && data.containsKey("preview")) {
                        JSONObject preview = data.getJSONObject("preview");
                        if (preview != null) {
                            vid = preview.getString("vid");
                        }
                    }
                    spm = data.getString("title");
                    if (data != null && data.containsKey("action")) {
                        JSONObject action = data.getJSONObject("action");
                        if (action != null && action.containsKey("report")) {
                            JSONObject report = action.getJSONObject("report");
                            if (report != null) {
                                acm = report.getString("pageName");
                            }
                        }
                    }
                }
            }
        }
        Map<String, String> map = new HashMap<>(1);
        if (TextUtils.isEmpty(acm)) {
            acm = AdTrackReporter.getPageName(fragment);
        }
        if (!TextUtils.isEmpty(acm)) {
            map.put("pageName", acm);
        }
        if (!TextUtils.isEmpty(vid)) {
            map.put("vid", vid);
        }
        if (!TextUtils.isEmpty(spm)) {
            map.put("title", spm);
        }
        StatsReporter.report("smallvideo_setup_cacheInfo", 19999, "setup_cacheInfo", null, null, map);
    }

    /**
     * After the reload is started, the bundle's "shouldPendingLoadFirstPage" flag is cleared.
     */
    public final void reloadFirstPage() {
        fragment.getPageContainer().getPageLoader().reload();
        fragment.getPageContext().getBundle().putBoolean("shouldPendingLoadFirstPage", false);
    }

    @Subscribe(
        eventType = {"kubus://fragment/notification/on_fragment_activity_created"}
    )
    public void onActivityCreated(Event event) {
        if (fragment == null) {
            return;
        }
    }

    @Subscribe(
        eventType = {"kubus://smallvideo/event_load_fake_card_timesup"}
    )
    public void onDelayLoadFakeCardTimesUp(Event event) {
        if (fakeCardLoaded) {
            return;
        }

        if (isActivityValid()) {
            FakeCardState.refresh();
            if (FakeCardState.fakeCardShown) {
                tryRenderStoredFeed();
            }
        }
    }

    @Subscribe(
        eventType = {"kubus://pgc_one_arch_message_on_load_data_success"}
    )
    public void onLoadDataSuccess(Event event) {
        if (event != null) {
            Object message = event.data;
            if (message != null && message instanceof HashMap) {
                Object fake = ((HashMap)message).get("fake");
                if (fake != null && fake instanceof Boolean) {
                    boolean isFakeLoad = ((Boolean)fake).booleanValue();
                    if (isFakeLoad) {
                        return;
                    }
                }
            }
        }

        VelveZaManager efficientListener = PreloadManagerProvider.getInstance().getEfficientListener();
        String channelId = getChannelId();
        if (efficientListener.isPageSupported(channelId)) {
            if (event.data != null && event.data instanceof HashMap
                && ((HashMap) event.data).get("response") instanceof OneMtopResponse) {
                OneMtopResponse response = (OneMtopResponse) ((HashMap) event.data).get("response");
                JSONObject resultObject = AppUtils2.findNodeAtLevel(response.getJsonObject(), 1);
                if (resultObject != null
                    && resultObject.getJSONArray("nodes") != null
                    && resultObject.getJSONArray("nodes").size() > 0) {
                    int i = resultObject.getJSONArray("nodes").size();
                    while (i > 0) {
                        i--;
                        JSONObject node =
                            AppUtils2.findNodeAtLevel(resultObject.getJSONArray("nodes").getJSONObject(i), 3);
                        if (node == null) {
                            continue;
                        }
                        JSONObject data = node.getJSONObject("data");
                        if (data == null
                            || data.getJSONObject("ucad") != null
                            || data.getJSONObject("ad") != null
                            || data.getJSONObject("liveInfo") != null) {
                            continue;
                        }
                        if (Logger2.isValidVideoNode(data)) {
                            JSONObject interactiveVideoInfo = data.getJSONObject("interactiveVideoInfo");
                            if (interactiveVideoInfo != null && interactiveVideoInfo.getBooleanValue("isInteractive")) {
                                //互动视频被过滤
                                continue;
                            }
                            JSONObject preview = data.getJSONObject("preview");
                            if (preview != null && !TextUtils.isEmpty(preview.getString("vid"))) {
                                //过滤需要付费的视频
                                JSONObject paid = data.getJSONObject("paid");
                                if (paid != null && paid.containsKey("needPaid") && paid.getBooleanValue("needPaid")) {
                                    continue;
                                }
                                VelveZaManager manager = PreloadManagerProvider.getInstance().getEfficientListener();
                                manager.onVideoRefreshed(data);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // From here real data counts as loaded. On the UI thread the fake-load state becomes 2,
        // and the vid arguments, videoId and scheme_uri are cleared, so tryRenderStoredFeed
        // returns early at its empty-id check.
        fakeCardLoaded = true;
        fragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ShortVideoUtils.setFakeLoadState(fragment, 2);

                ConfigReader.setArgString(fragment, "vid", null);
                PayUtils.putFragmentString(fragment, "vid", "");
                updateVideoId(null);

                if (fragment.getArguments() != null) {
                    fragment.getArguments().remove("scheme_uri");
                }
            }
        });
    }

    @Subscribe(
        eventType = {"kubus://smallvideo/load_fake_card_process"},
        threadMode = ThreadMode.MAIN
    )
    public void onLoadFakeCardProcess(Event event) {
        updateVideoId(getVideoId());
        tryRenderStoredFeed();
    }
}
