/*
 * Decides when a short-video card should fetch a follow recommendation, and inserts the returned
 * module into the page after the current component. bindItem copies the trigger settings from the
 * item's followRecommendParams into fields. onEvent reacts to user action broadcasts and
 * onProgress to the playback position, and both pass through canShowFollowRecommend first. That
 * check gates on portrait orientation, item state, medium-card context, a remote config flag and a
 * per-item hasFollowRecommend mark. showFollowRecommend sets that mark, sends the request, and the
 * response handler unwraps the payload, builds a node, creates a component and inserts it at
 * positionIndex plus insertOffset unless the card is detached.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.main.feed.smallvideo.card.holder.DefaultHolder;
import app.core.feed.smallvideo.module.component.ComponentListHolder;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.ShortVideoUtils;
import app.player.pip.PlayerManager;
import app.main.feed.smallvideo.request.FollowRecommendRequest;
import app.feed.util2.ConfigHolder;
import app.feed.util2.FeedUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.core.arch.RequestBuilder;
import app.main.net.data.api.model.recommend.RecommendRequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields are rewritten by bindItem for each bound item and then read by the trigger and
 * request paths; detached is changed only by onAttach and onDetach.
 */
public class FollowRecommendPresenter extends BaseCardHolder<DefaultHolder> {
    public FeedItemValue feedItem;
    /**
     * 组件对象
     */
    public ComponentItem pageComponent;
    /**
     * 请求参数
     */
    public JSONObject requestParams;

    /**
     * canShowFollowRecommend returns false while this is null, so an item without this object
     * never sends a request.
     */
    public JSONObject followRecommendParams;

    /**
     * Holds the action names that trigger on user events; when it is null, onEvent returns right
     * after the base handling.
     */
    public JSONArray triggerActions;
    /**
     * 触发百分比位置
     */
    public int triggerPos;

    /**
     * 插入相对位置
     */
    public int insertOffset;

    /**
     * Set while the card is detached; a late response is then ignored.
     */
    public boolean detached;
    public FollowRecommendPresenter(View view, String pageName, int tabIndex) {
        super(view, pageName, tabIndex);
    }

    @Override
    public void bindItem(FeedItemValue feedItemValue) {
        this.feedItem = feedItemValue;
        // A field of the wrong type throws here. Fields assigned after that point keep the defaults
        // set below.
        followRecommendParams = null;
        requestParams = null;
        // These defaults make an item without config inert: a triggerPos of Integer.MAX_VALUE puts
        // the progress threshold beyond any position, and an insertOffset of -1 fails the
        // insertOffset > 0 check in the response handler.
        triggerPos = Integer.MAX_VALUE;
        insertOffset = -1;
        triggerActions = null;
        try{
            // The response handler needs this component for the page context, the owning module
            // and the current position index.
            pageComponent = cardContext != null ? cardContext.getComponentItem() : null;
            followRecommendParams = feedItemValue != null && feedItemValue.getData() != null && feedItemValue.getData().containsKey("followRecommendParams") ? feedItemValue.getData().getJSONObject("followRecommendParams") : null;
            requestParams = followRecommendParams != null ? followRecommendParams.getJSONObject("requestParams"):null;
            // getIntValue yields 0 for a missing key, so params without triggerPos fire on the
            // first progress tick past 0, and params without insertOffset never insert.
            triggerPos = followRecommendParams != null ? followRecommendParams.getIntValue("triggerPos"):Integer.MAX_VALUE;
            insertOffset = followRecommendParams != null ? followRecommendParams.getIntValue("insertOffset"):-1;
            triggerActions = followRecommendParams != null ? followRecommendParams.getJSONArray("triggerAction"):null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach() {
        detached = false;
    }

    @Override
    public void onDetach() {
        detached = true;
    }

    @Override
    public void onEvent(String event, Map data) {
        super.onEvent(event, data);
        if (null == triggerActions) {
            return;
        }
        switch (event) {
            case "broadcast://svf_follow_click":
            case "broadcast://svf_share_click":
            case "broadcast://svf_comment_click":
            case "broadcast://svf_collect_click":
            case "broadcast://svf_like_click":
                String action = "null";
                switch (event) {
                    case "broadcast://svf_follow_click":
                        action = "follow";
                        break;
                    case "broadcast://svf_share_click":
                        action = "share";
                        break;
                    case "broadcast://svf_comment_click":
                        action = "comment";
                        break;
                    case "broadcast://svf_collect_click":
                        action = "collect";
                        break;
                    case "broadcast://svf_like_click":
                        action = "like";
                        break;
                    default:
                        break;
                }
                // contains compares against the JSON array elements, so the config must list the
                // exact lowercase names, e.g. ["like","share"] makes like and share clicks
                // trigger.
                if (triggerActions.contains(action) && canShowFollowRecommend()) {
                    showFollowRecommend();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(final int progress) {
        // progress must be in the same unit as FeedUtils.getMilliSeconds, because it is compared
        // directly with a share of that duration.
        if (canShowFollowRecommend()) {
            long total = FeedUtils.getMilliSeconds(feedItem);
            // Without a known duration no threshold can be computed, so nothing is shown.
            if (total <= 0) {
                return;
            }
            // triggerPos is a percentage of the duration: with total 20000 and triggerPos 30,
            // criticalPos is 20000 * 30 / 100.0 = 6000, so the first tick above 6000 shows the
            // recommendation.
            int criticalPos = (int) (total * triggerPos / 100.0f);
            if (progress > criticalPos) {
                showFollowRecommend();
            }
        }
    }

    /**
     * Returns true only when a fragment with a portrait activity exists, the item is not a fake
     * play (unless it is also a fake update), the card is not in a medium card, the auto-play flag
     * does not apply, the item has not been marked, and followRecommendParams is present.
     */
    public final boolean canShowFollowRecommend() {
        if (getFragment() == null) {
            return false;
        }
        Activity mActivity = getFragment().getActivity();
        if (mActivity == null || mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        if (null == feedItem) {
            return false;
        }
        if (ShortVideoUtils.isFakePlay(feedItem) && !ShortVideoUtils.isFakeUpdate(feedItem)) {
            return false;
        }

        //card in medium card
        boolean isMediumCard = feedItem != null && feedItem.getData() != null && feedItem.getData().containsKey("mediumShowMoreParam");
        // A ComponentListHolder overrides the data-key result in both directions: with no items it
        // is not treated as medium even when mediumShowMoreParam is present.
        if (null != pageComponent && pageComponent instanceof ComponentListHolder) {
            ComponentListHolder componentList = (ComponentListHolder) pageComponent;
            isMediumCard = null != componentList.items && componentList.items.size() > 0;
        }
        if (isMediumCard) {
            return false;
        }

        ConfigStore configStore = ConfigHolder.instance.configStore;
        configStore.ensureLoaded();
        Object disableFlag = configStore.values.get("svf_disable_recommend_when_auto_play");
        // Any flag value other than the string "0" blocks the recommendation while the current
        // player allows auto-play; the cast expects the stored value to be a String.
        if (disableFlag != null && !"0".equals((String) disableFlag) && PlayerManager.instance.getCurrentPlayer() != null && PlayerManager.instance.getCurrentPlayer().autoPlayAllowed) {
            return false;
        }

        JSONObject mData = feedItem.getData();
        if (null == mData) {
            return false;
        }
        // getBooleanValue treats a missing key as false, so only items already marked by
        // showFollowRecommend are refused here.
        if (mData.getBooleanValue("hasFollowRecommend")) {
            return false;
        }

        return followRecommendParams != null;
    }

    public final void showFollowRecommend() {
        GenericFragment fragment = getFragment();
        if (null == fragment) {
            return;
        }
        // The mark is set before the request goes out, so later events or ticks do not send a
        // second one. It stays set even when requestParams is null, the request fails, or nothing
        // is inserted.
        feedItem.getData().put("hasFollowRecommend", Boolean.TRUE);
        if (null != requestParams) {
            // Each parameter is copied as a string into two bundles: nParams holds them at the top
            // level and again nested under schemeRequestParams, and the whole bundle goes into the
            // map under the single key params.
            HashMap<String, Object> paramMap = new HashMap<>(1);
            Bundle nParams = new Bundle();
            Bundle bParams = new Bundle();
            for (String key : requestParams.keySet()) {
                bParams.putString(key, requestParams.getString(key));
                nParams.putString(key, requestParams.getString(key));
            }
            nParams.putBundle("schemeRequestParams", bParams);
            paramMap.put("params", nParams);
            RequestBuilder request = new FollowRecommendRequest(getFragment().getPageContainer(), new RecommendRequestBody());
            request.setRequestParams(paramMap);
            getFragment().getPageContainer().request(request.build(new HashMap<>()), new ResponseListener() {
                @Override
                public void onResponse(IResponse iResponse) {
                    MiscUtils.appendAndLog(MiscUtils.newBuilder("iItem is null ? "), pageComponent == null, "svf_recommend");
                    // insertOffset must be positive, so the module is placed after the current
                    // card and never at or before it.
                    if (!detached && iResponse.isSuccess() && pageComponent != null && insertOffset > 0) {
                        JSONObject jObject = iResponse.getJsonObject();
                        // The payload is unwrapped step by step: data, then the object under the
                        // fixed key, then its data. A missing inner data keeps the level reached,
                        // while a missing outer level makes jObject null and nothing is inserted.
                        if (jObject.containsKey("data")) {
                            jObject = jObject.getJSONObject("data");
                            if (null != jObject) {
                                jObject = jObject.getJSONObject("2019071900");
                                if (null != jObject && jObject.containsKey("data")) {
                                    jObject = jObject.getJSONObject("data");
                                }
                            }
                        }

                        Node dataNode = null == jObject ? null : DebugModule.buildNode(null, jObject);
                        // A level-0 root is stepped down to its first child, and that node's first
                        // child is the module node that gets created.
                        if (null != dataNode && 0 == dataNode.getLevel() && null != dataNode.getChildren() && dataNode.getChildren().size() > 0) {
                            dataNode = dataNode.getChildren().get(0);
                        }
                        if (null != dataNode && null != dataNode.getChildren() && dataNode.getChildren().size() > 0) {
                            Node node = dataNode.getChildren().get(0);

                            ModuleCreateInfo info = new ModuleCreateInfo<>(pageComponent.getPageContext());
                            info.type = node.getType();
                            info.node = node;

                            IModule module = pageComponent.getModule();
                            int curIndex = pageComponent.getCoordinate().positionIndex;
                            ModuleComponent nCom = null;

                            try {
                                // If createComponent throws, nCom stays null and the response is
                                // dropped without inserting.
                                nCom = module.createComponent(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (null != nCom) {
                                int insertIndex = curIndex + insertOffset;
                                List dstItems = module.getComponents();
                                if (null == dstItems) {
                                    return;
                                }
                                // An index past the end is clamped so the module is appended: with
                                // 5 components, curIndex 3 and insertOffset 4, insertIndex 7
                                // becomes 5.
                                if (insertIndex > dstItems.size()) {
                                    insertIndex = dstItems.size();
                                }
                                if (insertIndex > 0 && insertIndex <= dstItems.size()) {
                                    module.addComponent(insertIndex, nCom, true);
                                    // After a successful insert, an event for the item's vid is
                                    // sent on the card's event bus.
                                    LikeEventSender.sendEvent(getEventBus(), FeedUtils.getVid(feedItem), null, feedItem);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

}
