/*
 * Turns detail-page component nodes into end-of-play recommendation models. buildComponentModel
 * wraps a component node and its children and copies the component's display timing fields. It
 * keeps only show and video zones that have matching items, sorts them, and lays out one flat list
 * of zone headers, each followed by its items. For users who are not logged in or not VIP, zalvaVo
 * items are placed first. Within video zones it adds sibling entity ids to each short-video jump
 * action. The find methods pass fixed numbers to DetailUtils.extractNode, and
 * buildDoubleElevenItem reads the first child of a node.
 */
package app.detail.playend;

import android.text.TextUtils;

import app.base.util.Logger;
import app.main.component.data.base.BaseComponentData;
import lib.app.data.model.component.ItemData;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;
import detail.util.DetailUtil;
import detail.util.DetailUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.doubleeleven.DoubleElevenComponentValue;
import com.youku.detail.dto.doubleeleven.DoubleElevenItemValue;
import com.youku.detail.dto.playendrecommend.PlayEndRecommendComponentValue;
import com.youku.detail.dto.playendrecommend.PlayEndRecommendItemValue;
import com.youku.newdetail.fullscreenplugin.videorecommend.data.ZoneInfo;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayEndRecommendHelper {

    /**
     * Returns null when the component has no base data or no zone list, even if children exist.
     * Each child becomes an item value linked back to the component node before zones are matched.
     */
    public static PlayEndRecommendData buildComponentModel(Node node) {
        PlayEndRecommendComponentValue playEndRecommendComponentValue = new PlayEndRecommendComponentValue(node);
        List<Node> nodeChildren = node.getChildren();
        List<PlayEndRecommendItemValue> playEndRecommendItemValues = null;
        // Left null rather than empty when there are no children, which leaves every zone without
        // items so each one is dropped below.
        if (nodeChildren != null && nodeChildren.size() > 0) {
            playEndRecommendItemValues = new ArrayList<>(nodeChildren.size());
            for (Node nodeChild : nodeChildren) {
                PlayEndRecommendItemValue itemValue = new PlayEndRecommendItemValue(nodeChild);
                itemValue.setComponentNode(node);
                playEndRecommendItemValues.add(itemValue);
            }
        }
        if (playEndRecommendComponentValue.getBaseComponentData() != null &&
                playEndRecommendComponentValue.getBaseComponentData().zoneInfos != null) {
            PlayEndRecommendData playEndRecommendData = new PlayEndRecommendData();

            BaseComponentData baseComponentData = playEndRecommendComponentValue.getBaseComponentData();
            playEndRecommendData.displaySecondsBeforeEnd = baseComponentData.displaySecondsBeforeEnd;
            playEndRecommendData.displaySecondsWithoutEnd = baseComponentData.displaySecondsWithoutEnd;
            playEndRecommendData.displayTimePointType = baseComponentData.displayTimePointType;
            playEndRecommendData.backgroundImageUrl = baseComponentData.backgroundImageUrl;
            playEndRecommendData.epilogueTime = baseComponentData.epilogueTime;
            playEndRecommendData.connectedScoreSwitch = baseComponentData.connectedScoreSwitch;
            playEndRecommendData.displaySeconds = baseComponentData.displaySeconds;
            playEndRecommendData.displayAfterScoreSeconds = baseComponentData.displayAfterScoreSeconds;
            playEndRecommendData.remainingSeconds = baseComponentData.remainingSeconds;
            playEndRecommendData.totalSeconds = baseComponentData.totalSeconds;
            playEndRecommendData.maxSeconds = baseComponentData.maxSeconds;
            playEndRecommendData.minSeconds = baseComponentData.minSeconds;

            List<ZoneInfo> zoneInfos = baseComponentData.zoneInfos;

            List<ZoneInfo> realZoneInfo = new ArrayList<>();
            Map<String, List<PlayEndRecommendItemValue>> realZoneItems = new HashMap<>();
            for (ZoneInfo zoneInfo : zoneInfos) {
                String zoneType = zoneInfo.type;
                List<PlayEndRecommendItemValue> itemValuesByType = null;
                if (!TextUtils.isEmpty(zoneType) &&
                        playEndRecommendItemValues != null) {
                    itemValuesByType = new ArrayList<>();
                    for (PlayEndRecommendItemValue itemValue : playEndRecommendItemValues) {
                        String type = null;
                        if (itemValue.getNodeData() != null) {
                            type = itemValue.getNodeData().zoneType;
                        }
                        if (!TextUtils.isEmpty(type)) {
                            // Matching is a case-insensitive substring test of the item's zoneType
                            // against the zone's type: an item typed showRank joins a zone typed
                            // SHOW, and an item whose type contains both words lands in both
                            // zones.
                            if (type.toLowerCase().contains(zoneType.toLowerCase())) {
                                itemValuesByType.add(itemValue);
                            }
                        }
                    }
                }
                if (Logger.debugEnabled) Logger.logErrorWithTag("互动屏", "type:" + zoneInfo.type + "   size:" + (itemValuesByType == null ? 0 : itemValuesByType.size()));

                // Only zones typed show or video, in any case, with at least one matching item are
                // kept; realZoneItems is keyed by the type as written, so two kept zones with the
                // same type share one entry and the later list replaces the earlier one.
                if (itemValuesByType != null && itemValuesByType.size() > 0 &&
                        (("show".equalsIgnoreCase(zoneInfo.type) ||
                                "video".equalsIgnoreCase(zoneInfo.type)))) {
                    realZoneInfo.add(zoneInfo);
                    realZoneItems.put(zoneInfo.type, itemValuesByType);
                } else {
                    if (Logger.debugEnabled) Logger.logErrorWithTag("互动屏", "ignore zone type:" + zoneInfo.type);
                    continue;
                }
            }
            // Order comes from ZoneOrderComparator, and the sorted position then fixes the zone
            // indexes set below.
            Collections.sort(realZoneInfo, new ZoneOrderComparator());
            List dataList = new ArrayList<>();
            // 未登录或非会员时，会员引导卡片排在最前
            if (!Passport.isLogin() || !DetailUtil.isVipUser()) {
                if (playEndRecommendItemValues != null) {
                    for (PlayEndRecommendItemValue itemValue : playEndRecommendItemValues) {
                        String type = null;
                        if (itemValue.getNodeData() != null) {
                            type = itemValue.getNodeData().zoneType;
                        }
                        if (!TextUtils.isEmpty(type)) {
                            // The zalvaVo test is case-sensitive, unlike zone matching. These
                            // items go into items but not into recommendItemValues.
                            if (type.contains("zalvaVo")) {
                                dataList.add(itemValue);
                            }
                        }
                    }
                }
            }

            // allItems collects only zone items, without headers or zalvaVo entries, and becomes
            // recommendItemValues.
            List<PlayEndRecommendItemValue> allItems = new ArrayList<>();
            int realZoneCount = realZoneInfo.size();
            for (int zonePos = 0; zonePos < realZoneCount; zonePos++) {
                ZoneInfo zoneInfo = realZoneInfo.get(zonePos);
                List<PlayEndRecommendItemValue> itemValuesByType = realZoneItems.get(zoneInfo.type);
                // A kept zone with an empty title gets a default title for its type, written back
                // into the shared ZoneInfo object.
                if (TextUtils.isEmpty(zoneInfo.title)) {
                    if ("show".equalsIgnoreCase(zoneInfo.type)) {
                        zoneInfo.title = "其他人也在看";
                    } else if ("video".equalsIgnoreCase(zoneInfo.type)) {
                        zoneInfo.title = "精彩短视频";
                    }
                }
                dataList.add(zoneInfo);

                int itemSize = itemValuesByType == null ? 0 : itemValuesByType.size();
                for (int i = 0; i < itemSize; i++) {
                    // Indexes are 1-based: the second item of the first sorted zone gets zone
                    // index 1 and item index 2.
                    itemValuesByType.get(i).setZoneIndex(zonePos + 1);
                    itemValuesByType.get(i).setItemIndexInZone(i + 1);
                }
                if ("video".equalsIgnoreCase(zoneInfo.type) && itemSize > 0
                        && itemValuesByType != null && itemValuesByType.size() != 0) {
                    // 短视频跳转时把同区其他视频的 id 作为 groupId 追加到 entityValue
                    for (int i = 0; i < itemSize; i++) {
                        if (i < 0 || i >= itemValuesByType.size()) {
                            continue;
                        }
                        PlayEndRecommendItemValue item = itemValuesByType.get(i);
                        // Only items with a complete action chain whose action type is
                        // JUMP_TO_MICRO_VIDEO are rewritten; the others keep their action
                        // unchanged.
                        if (!hasActionExtra(item) || !"JUMP_TO_MICRO_VIDEO".equals(item.getNodeData().getAction().getType())) {
                            continue;
                        }
                        ActionBean.ExtraBean extra = item.getNodeData().getAction().getExtra();
                        if (Logger.debugEnabled) Logger.logVerbose("互动屏", "setOneShortVideoAction, EntityValue, before:" + extra.getEntityValue());
                        StringBuilder builder = new StringBuilder(extra.getEntityValue());
                        // Example: with entity ids A, B and C in one video zone, item B gets the
                        // list B,A,C, so its own id comes first and siblings without an id are
                        // skipped.
                        String groupIds = getEntityIdOf(item);
                        // An item without its own entity id is left unchanged, and no groupType is
                        // added to it either.
                        if (!TextUtils.isEmpty(groupIds)) {
                            StringBuilder builderTrack = new StringBuilder();
                            builderTrack.append(groupIds);
                            for (int j = 0; j < itemValuesByType.size(); j++) {
                                if (i == j) {
                                    continue;
                                }
                                PlayEndRecommendItemValue itemInner = itemValuesByType.get(j);
                                String groupIdInner = getEntityIdOf(itemInner);
                                if (!TextUtils.isEmpty(groupIdInner)) {
                                    builderTrack.append(",");
                                    builderTrack.append(groupIdInner);
                                }
                            }
                            // Each parameter is appended only if the entity value does not already
                            // contain it, so a second pass over the same data adds nothing;
                            // groupType takes the extra's entityType.
                            if (!builder.toString().contains("&groupId=")) {
                                builder.append("&groupId=");
                                builder.append(builderTrack.toString());
                            }

                            if (!builder.toString().contains("&groupType=")) {
                                String entityType = extra.getEntityType();
                                builder.append("&groupType=");
                                builder.append(entityType);
                            }
                            extra.setEntityValue(builder.toString());
                            if (Logger.debugEnabled) Logger.logVerbose("互动屏", "setOneShortVideoAction, EntityValue, after:" + extra.getEntityValue());
                        }
                    }
                }
                if (itemValuesByType != null) {
                    dataList.addAll(itemValuesByType);
                    allItems.addAll(itemValuesByType);
                }
            }
            // items mixes ZoneInfo headers and item values in display order, which is why it is a
            // raw list.
            playEndRecommendData.items = dataList;
            playEndRecommendData.recommendItemValues = allItems;
            playEndRecommendData.displayInfo = baseComponentData;
            return playEndRecommendData;
        }
        return null;
    }

    /**
     * Each of the four lookups below tries one fixed number with DetailUtils.extractNode and may
     * return null.
     */
    public static Node findRecommendNodeA(JSONObject data) {
        return DetailUtils.extractNode(data, 10074);
    }

    public static Node findRecommendNodeB(JSONObject data) {
        return DetailUtils.extractNode(data, 10070);
    }

    public static Node findRecommendNodeC(JSONObject data) {
        return DetailUtils.extractNode(data, 10068);
    }
    public static Node findRecommendNodeD(JSONObject data) {
        return DetailUtils.extractNode(data, 10072);
    }

    /**
     * Tries 10312, then 10310, then 10066, returning the first non-null node; it returns null only
     * when all three miss.
     */
    public static Node findRecommendNode(JSONObject data) {
        Node node = DetailUtils.extractNode(data, 10312);
        if (node != null) {
            return node;
        }
        node = DetailUtils.extractNode(data, 10310);

        if (node != null) {
            return node;
        }
        return DetailUtils.extractNode(data, 10066);
    }

    /**
     * Null when the node data, action or extra is missing.
     */
    public static String getEntityIdOf(PlayEndRecommendItemValue item) {
        if (hasActionExtra(item)) {
            return item.getNodeData().getAction().getExtra().getEntityId();
        }
        return null;
    }

    public static boolean hasActionExtra(PlayEndRecommendItemValue item) {
        if (item != null && item.getNodeData() != null
                && item.getNodeData().getAction() != null
                && item.getNodeData().getAction().getExtra() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null node or one with no children; only the first child is read.
     */
    public static ItemData buildDoubleElevenItem(Node node) {
        if (node == null || node.children == null || node.children.size() < 1) {
            return null;
        }
        DoubleElevenComponentValue componentValue = new DoubleElevenComponentValue(node);
        ItemData componentData = componentValue.getComponentData();
        Node nodeItem = node.getChildren().get(0);
        DoubleElevenItemValue value = new DoubleElevenItemValue(nodeItem);
        ItemData switchData = value.getItemData();
        // An item with no action of its own inherits the component's action when the component has
        // one; an existing item action is kept.
        if (switchData != null && switchData.getAction() == null) {
            if (componentData != null && componentData.getAction() != null) {
                switchData.setAction(componentData.getAction());
            }
        }
        return switchData;
    }
}
