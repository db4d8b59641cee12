/*
 * Static helpers that post feed events on a page's event bus and switch multi-video cards to an
 * auto-recommended item. getAutoRecmPair picks, from the component's extraExtend autorecmData
 * list, the first shown item, a position and the item to switch to; findRecommendItems and toPair
 * convert that result to and from ClickEntry values, and playRecommend or updateMultiVideo hand it
 * to postRefreshAutoRecm or handleAutoRecmSwitch. handleAutoRecmSwitch may scroll the list to the
 * card before queuing the actual swap on the page's DOM thread. Play start and stop notices go to
 * the page bus and, when present, the base context's bus.
 */
package app.feed.interaction;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;

import app.core.arch.model.Coordinate;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;
import feed.playback.controller.PlayerHolder;
import app.main.feed.common.util.FeedUtils;
import app.login.media.engine.config.TransitionConfig;
import e.h.h.d_2;
import lib.core.util.ClickEntry;

import java.util.HashMap;
import java.util.List;

/**
 * Feed 事件发送与自动推荐切换的静态方法
 */
public class FeedEvents {

    /**
     * Does nothing when FeedUtils.isSecondaryPosValid rejects the value; otherwise the whole
     * nested value is the event data, posted on the bus of the first item's page.
     */
    public static void postRefreshAutoRecm(d_2<ComponentItem, d_2<Integer, ComponentItem>> pair) {
        if (!FeedUtils.isSecondaryPosValid(pair)) {
            return;
        }
        ComponentItem item = pair.a;
        Event event = new Event("kubus://feed/refresh_autorecm_mutil_video");
        event.data = pair;
        item.getPageContext().getEventBus().post(event);

    }

    /**
     * Returns the extraExtend autorecmData list only when autoRecmType is exactly "multi"; any
     * missing step returns null. The stored list itself comes back, so removing from it changes
     * the component's data.
     */
    public static List<ComponentItem> getAutoRecmList(ModuleComponent component) {
        if (FeedUtils.isComponentCoordinateInvalid(component)) {
            return null;
        }
        Node property = component.getProperty();
        if (property == null || property.data == null) {
            return null;
        }
        JSONObject data = property.getData();
        JSONObject extraExtend = data.getJSONObject("extraExtend");
        if (extraExtend == null) {
            return null;
        }
        String autoRecmType = extraExtend.getString("autoRecmType");
        if (!TextUtils.equals("multi", autoRecmType)) {
            return null;
        }
        return (List<ComponentItem>) extraExtend.get("autorecmData");
    }

    /**
     * Needs at least two items and an autorecm list of the same size that contains the first shown
     * item. Example, list of 4 with the shown item at index 1: newIndex is 2, and the returned
     * position is 2 without swap2Left and 1 with it, the item at index 2 either way. With the
     * shown item last (index 3), swap2Left moves both indices to 2, while the other mode returns
     * null.
     */
    public static d_2<ComponentItem, d_2<Integer, ComponentItem>> getAutoRecmPair(ModuleComponent component, boolean swap2Left) {
        if (FeedUtils.isComponentCoordinateInvalid(component)) {
            return null;
        }
        List<ComponentItem> origin = component.getItems();
        if (origin == null || origin.size() <= 1) {
            return null;
        }
        List<ComponentItem> autoRecmData = getAutoRecmList(component);
        if (autoRecmData == null || autoRecmData.size() != origin.size()) {
            return null;
        }
        ComponentItem old = origin.get(0);
        int oldIndex = autoRecmData.indexOf(old);
        if (oldIndex < 0) {
            return null;
        }
        int newIndex = oldIndex + 1;
        if (newIndex > autoRecmData.size()) {
            return null;
        }
        if (!swap2Left) {
            if (newIndex >= autoRecmData.size()) {
                return null;
            }
            oldIndex = newIndex;
        } else if (newIndex >= autoRecmData.size()) { // 滚到最后一个了
            oldIndex = oldIndex - 1;
            if (oldIndex < 0) {
                return null;
            }
            newIndex = oldIndex;
        }
        ComponentItem _new = autoRecmData.get(newIndex);
        if (FeedUtils.isNodeCoordinateInvalid(_new)) {
            return null;
        }
        return new d_2<>(old, new d_2<>(oldIndex, _new));
    }

    /** getAutoRecmPair as a (card, (position, recommended item)) entry; null when there is none. */
    public static ClickEntry<ComponentItem, ClickEntry<Integer, ComponentItem>> findRecommendItems(ModuleComponent component, boolean swap2Left) {
        d_2<ComponentItem, d_2<Integer, ComponentItem>> pair = getAutoRecmPair(component, swap2Left);
        if (pair == null) {
            return null;
        }
        return new ClickEntry<>(pair.a, pair.b == null ? null : new ClickEntry<>(pair.b.a, pair.b.b));
    }

    /** handleAutoRecmSwitch for a (card, (position, item)) entry. */
    public static void updateMultiVideo(RecyclerView recyclerView, ClickEntry<?, ?> entry, boolean exposeOld) {
        handleAutoRecmSwitch(recyclerView, toPair(entry), exposeOld);
    }

    /** Asks the page to switch the card to its recommended video (postRefreshAutoRecm). */
    public static void playRecommend(ClickEntry<?, ?> entry) {
        d_2<ComponentItem, d_2<Integer, ComponentItem>> pair = toPair(entry);
        if (pair != null) {
            postRefreshAutoRecm(pair);
        }
    }

    /**
     * Inverse of the conversion in findRecommendItems; returns null unless the second part is
     * itself a ClickEntry, and the casts throw if the entry holds other types.
     */
    private static d_2<ComponentItem, d_2<Integer, ComponentItem>> toPair(ClickEntry<?, ?> entry) {
        if (entry == null || !(entry.second instanceof ClickEntry)) {
            return null;
        }
        ClickEntry<?, ?> second = (ClickEntry<?, ?>) entry.second;
        return new d_2<>((ComponentItem) entry.first, new d_2<>((Integer) second.first, (ComponentItem) second.second));
    }

    /**
     * 多列切换
     */
    public static void handleAutoRecmSwitch(
        RecyclerView recyclerView,
        d_2<ComponentItem, d_2<Integer, ComponentItem>> pair,
        boolean exposeOld) {
        if (recyclerView == null) {
            return;
        }
        if (!FeedUtils.isSecondaryPosValid(pair)) {
            return;
        }
        ComponentItem item = pair.a;
        d_2<Integer, ComponentItem> secondPair = pair.b;
        int index = secondPair.a;
        ComponentItem secondItem = secondPair.b;
        ModuleComponent component = item.getComponent();
        if (FeedUtils.isComponentCoordinateInvalid(component)) {
            return;
        }
        List<ComponentItem> autoRecmList = FeedEvents.getAutoRecmList(component);
        if (autoRecmList == null || autoRecmList.size() <= 0) {
            return;
        }
        // With exposeOld the outgoing item is dropped from the component's stored autorecm list,
        // so the size check in getAutoRecmPair later compares against the shorter list.
        if (exposeOld) {
            autoRecmList.remove(item);
        }

        // 是否需要滚动
        if (PlayerHolder.getInstance() != null && PlayerHolder.getInstance().isActive()) {
            VBaseHolder holder = null;
            if (!FeedUtils.isComponentCoordinateInvalid(component)) {
                Coordinate coordinate = component.getCoordinate();
                RecyclerView.ViewHolder interestedVH = recyclerView.findViewHolderForAdapterPosition(
                    DetailIntentParser.computeItemOffset(component));
                if (interestedVH instanceof VBaseHolder) {
                    holder = (VBaseHolder) interestedVH;
                    Object holderData = holder.getData();
                    if (holderData instanceof ComponentItem) {
                        ComponentItem event = (ComponentItem) holderData;
                        Coordinate interestedCoordinate = event.getCoordinate();
                        if (interestedCoordinate == null
                            || interestedCoordinate.moduleIndex != coordinate.moduleIndex
                            || interestedCoordinate.positionIndex != coordinate.positionIndex) {
                            holder = null;
                        }
                    } else {
                        holder = null;
                    }
                } else {
                    holder = null;
                }
            }
            if (holder == null) {
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null,
                    DetailIntentParser.computeItemOffset(component));
            }
        }
        // The swap itself runs on the page's DOM thread through HotVideoPageView, after any scroll
        // request has been issued.
        component.getPageContext().runOnDomThread(new HotVideoPageView(exposeOld, component, item, secondItem, index));
    }

    /**
     * Removal with animation is requested over the event bus; the component and item versions
     * share one event type and differ only in the data object.
     */
    public static void postRemoveComponentWithAnimation(ModuleComponent component) {
        if (component == null) {
            return;
        }
        Event event = new Event("kubus://feed/remove_card_with_animation");
        event.data = component;
        component.getPageContext().getEventBus().post(event);
    }

    public static void postRemoveItemWithAnimation(ComponentItem item) {
        if (item == null) {
            return;
        }
        Event event = new Event("kubus://feed/remove_card_with_animation");
        event.data = item;
        item.getPageContext().getEventBus().post(event);
    }

    /**
     * When a current item exists, its listScrollType is dampen and the transition config's
     * forbidMainPlayerPauseInDampen flag is not set, the data flags isDampenList. The same event
     * object is then posted to the page bus and, if present, the base context's bus.
     */
    public static void postNotifyPlayStart(IContext pageContext) {
        if (pageContext != null) {
            Event notifyPlayStart = new Event("kubus://feed/notify_play_start");
            ComponentItem item = PlayerHolder.getInstance().getCurrentItem();
            if (item != null) {
                TransitionConfig config = new TransitionConfig("one_transition_config");
                if (!config.getBoolean(config.namespace, "forbidMainPlayerPauseInDampen", "0")) {
                    String listScrollType = FeedConfigs.getExtendValue(item, "listScrollType");
                    boolean isDampenList = FeedConfigs.isDampenType(listScrollType);
                    if (isDampenList) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("isDampenList", isDampenList);
                        notifyPlayStart.data = data;
                    }
                }
            }

            // Runs after the dampen branch and replaces any data it set, so a placeholder current
            // item is reported only as isPreviewPlay.
            if (FeedUtils.isPlaceholderItem(item)) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("isPreviewPlay", true);
                notifyPlayStart.data = data;
            }
            pageContext.getEventBus().post(notifyPlayStart); // kubus://feed/notify_play_start
            if (pageContext.getBaseContext() != null) {
                pageContext.getBaseContext().getEventBus().post(notifyPlayStart);
            }
        }
    }

    /**
     * Same two-bus delivery as postNotifyPlayStart, with no data attached.
     */
    public static void postNotifyPlayStop(IContext pageContext) {
        if (pageContext != null) {
            Event notifyPlayStart = new Event("kubus://feed/notify_play_stop");
            pageContext.getEventBus().post(notifyPlayStart);
            if (pageContext.getBaseContext() != null) {
                pageContext.getBaseContext().getEventBus().post(notifyPlayStart);
            }
        }
    }

    /**
     * Puts the current node under "node" and the target under "IItem", then posts on the target
     * item's page bus; a null target posts nothing, while a null node is still sent.
     */
    public static void postInsertRecommendCard(Node currentNode, ComponentItem targetItem) {
        if (targetItem != null) {
            Event event = new Event("kubus://feed/insert_recommend_card");
            HashMap<String, Object> data = new HashMap<>();
            data.put("node", currentNode);
            data.put("IItem", targetItem);
            event.data = data;

            targetItem.getPageContext().getEventBus().post(event);
        }
    }
}
