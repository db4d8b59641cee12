/*
 * Turns one feed ComponentItem into the flat fields a short-video card reads. parseModel derives
 * the ids, owner, cover URL, stream size and duration, and the display tags, and it must run
 * before the getters return meaningful values. Most getters return those stored fields. The title,
 * layout style, orientation and corner sign are instead read from the kept FeedItemValue on each
 * call. setFollowed writes through to that item value so both copies stay in step.
 */
package com.youku.android.smallvideo.petals.svvideo.model;

import android.text.TextUtils;

import app.log3.Logger2;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.smallvideo.player.model.ButtonActionData;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.ConfigHolder;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Model;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CircleInfoDTO;
import com.youku.arch.v2.pom.feed.property.CircleItemDTO;
import com.youku.arch.v2.pom.feed.property.CornerSignDTO;
import com.youku.arch.v2.pom.feed.property.DetailDTO;
import com.youku.arch.v2.pom.feed.property.DisplayLabelDTO;
import com.youku.arch.v2.pom.feed.property.LabelTextDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SvVideoModel extends AbsModel<ComponentItem> implements SvVideoContract$Model<ComponentItem> {
    public String videoId;       // video id
    public String userId;        // owner id
    public String userName;      // owner name
    public String videoUrl;      // video url
    public String coverUrl;      // 封面地址
    public int videoWidth;
    public int videoHeight;
    public boolean following;    // 是否关注
    /**
     * Follower count text from the item's follow data. It becomes "0" when empty.
     */
    public String followCount;
    /**
     * Stream length in milliseconds. It is 0 for live items or when no stream is present.
     */
    public long videoDuration;

    public FeedItemValue itemValue;
    /**
     * Label and circle entries built by parseModel. The list is created lazily and reused across
     * parses, so it stays null until an item has labels or a circle.
     */
    public List<ButtonActionData> tags;
    public ComponentItem iItem;

    @Override
    public boolean isFeedItemVisible() {
        // Answers from the fake-update check on the item value, not from any view visibility
        // state.
        return ShortVideoUtils.isFakeUpdate(itemValue);
    }

    @Override
    public void markFakeUpdated() {
        // The tag is written into the shared item value's extend map, so every holder of that
        // FeedItemValue sees it. Nothing happens when the item value or its extend map is missing.
        if (itemValue != null && itemValue.extend != null) {
            itemValue.extend.put("fakeUpdateUseTag", "1");
        }
    }

    @Override
    public String getVideoTitle() {
        // Falls back from curVideoTitle to series.itemTitle to the item's own title. The fallbacks
        // run only when trackShowInfo has a videoShowInfo key, so an item without it returns null
        // even if it has a title.
        String title = null;
        if (itemValue != null && itemValue.getData() != null) {
            JSONObject trackShowInfo = itemValue.getData().getJSONObject("trackShowInfo");
            if (trackShowInfo != null && trackShowInfo.containsKey("videoShowInfo")) {
                JSONObject videoShowInfo = trackShowInfo.getJSONObject("videoShowInfo");
                if (videoShowInfo != null) {
                    title = videoShowInfo.getString("curVideoTitle");
                }
                if (TextUtils.isEmpty(title)) {
                    if (itemValue.series != null) {
                        title = itemValue.series.itemTitle;
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = ((BasicItemValue) itemValue).title;
                    }
                }
            }
        }
        return title;
    }

    @Override
    public long getVideoDuration() {
        return videoDuration;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * layout0420交互区样式
     */
    @Override
    public boolean isInteractiveZoneLayout() {
        boolean result = false;
        Map<String, String> extend = itemValue != null ? itemValue.extend : null;
        if (extend != null) {
            // Requires an exact "layout0420" value. A missing item value, extend map or key gives
            // false.
            result = "layout0420".equals(extend.get("interactiveZoneStyle"));
        }
        return result;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public boolean isFollowed() {
        return following;
    }

    @Override
    public boolean isCoverItem() {
        return ShortVideoUtils.isFakePlayExtend(itemValue);
    }

    /**
     * 是否是横屏
     */
    @Override
    public boolean isHorizontalVideo() {
        // Live items count as horizontal when they have no vertical cover. Other items use the
        // stream's horizontal flag from iItem. Failing that, any verticalStyle value other than
        // "true" (for example "false" or "") means horizontal. An absent verticalStyle gives
        // false.
        if (FeedUtils.hasLive(itemValue)) {
            return TextUtils.isEmpty(itemValue.liveInfo.verticalCover);
        } else {
            UpsStreamDTO upsStreamDTO = FeedUtils.getItemUpsStream(iItem);
            if (upsStreamDTO != null) {
                return upsStreamDTO.horizontal;
            }
            Map<String, String> extend = itemValue != null ? itemValue.extend : null;
            String value = extend != null ? extend.get("verticalStyle") : null;
            if (value != null) {
                return !"true".equals(value);
            }
        }

        return false;
    }

    /**
     * 需要在页面展示的返回
     */
    @Override
    public List<ButtonActionData> getDisplayLabels() {
        return tags;
    }

    @Override
    public CornerSignDTO getCornerSign() {
        return itemValue != null ? itemValue.cornerSign : null;
    }

    @Override
    public void setFollowed(boolean followed) {
        // Keeps the item's follow DTO in step with the local flag, so code reading the item value
        // later sees the same state.
        following = followed;
        if (itemValue != null && itemValue.follow != null) {
            itemValue.follow.isFollow = followed;
        }
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public ComponentItem getIItem() {
        return iItem;
    }

    @Override
    public void parseModel(ComponentItem item) {
        // Sets iItem and itemValue before deriving anything else, because every later step reads
        // them.
        videoId = FeedUtils.getItemVidValue(item);
        FeedUtils.getItemTitle(item);
        iItem = item;

        itemValue = FeedUtils.getItemFeedValue(item);
        // itemValue is dereferenced without a check, so the item must carry a feed value.
        FollowDTO follow = itemValue.follow;
        if (follow != null) {
            // 是否关注
            following = follow.isFollow;
            // 关注人数
            followCount = follow.followCount;
        }
        // Also applies to a count of "", which becomes "0".
        if (TextUtils.isEmpty(followCount)) {
            followCount = "0";
        }

        String itemDescription = null;
        DetailDTO detail = itemValue.detail;
        if (detail != null) {
            // 描述
            itemDescription = detail.desc;
        }

        //用户信息
        UploaderDTO uploader = FeedUtils.getUploader(itemValue);
        if (uploader != null) {
            userName = uploader.getName();
            // The owner name is shortened by ellipsize before it is stored. If there is no
            // uploader, userName and userId are not assigned here.
            userName = SmallVideoUtils.ellipsize(userName);
            userId = uploader.getId();
        }

        // feeds封面
        String imageUrl = null;
        // Live items use their cover image. Other items use the image URL and fall back to the
        // poster thumbnail.
        if (FeedUtils.hasLive(itemValue)) {
            imageUrl = FeedUtils.getCoverImage(itemValue);
        } else {
            imageUrl = FeedUtils.getImageUrl(itemValue);
            if (imageUrl == null) {
                imageUrl = itemValue != null && itemValue.poster != null ? itemValue.poster.thumbnail : null;
            }
        }

        // Ad covers keep the raw URL. Otherwise, an enableUniversalResize value that is absent or
        // anything except "0" selects the resized URL, and "0" builds a default URL from the
        // orientation. No image gives an empty string, never null.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (FeedUtils.hasAd(itemValue)) {
                coverUrl = imageUrl;
            } else {
                ConfigStore configStore = ConfigHolder.instance.configStore;
                configStore.prepare();
                String enableUniversalResize = configStore.configMap.get("enableUniversalResize");
                if (!"0".equals(enableUniversalResize)) {
                    coverUrl = Logger2.getResizedImageUrl(imageUrl);
                } else {
                    // 生成default封面地址
                    coverUrl = SmallVideoUtils.buildDefaultImageUrl(imageUrl, FeedUtils.isHorizontal(itemValue));
                }
            }
        } else {
            coverUrl = "";
        }

        // video url
        videoHeight = 0;
        videoWidth = 0;
        videoUrl = "";
        videoDuration = 0;
        UpsStreamDTO upsStreamDTO = FeedUtils.getUpsStream(itemValue);
        if (!FeedUtils.hasLive(itemValue)) {
            if (upsStreamDTO != null) {
                videoHeight = upsStreamDTO.height;
                videoWidth = upsStreamDTO.width;
                videoUrl = upsStreamDTO.cdnUrl;
                videoDuration = upsStreamDTO.milliSeconds;
            }
        }
        FeedItemValue feedItemValue = itemValue;
        if (feedItemValue != null) {
            // The list is cleared in place rather than replaced, so a list obtained earlier from
            // getDisplayLabels changes with each parse.
            if (!SmallVideoUtils.isListEmpty(tags)) {
                tags.clear();
            }
            if (!SmallVideoUtils.isListEmpty(feedItemValue.displayLabels)) {
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                // Each display label yields one entry carrying only its action.
                for (DisplayLabelDTO labelDTO : feedItemValue.displayLabels) {
                    ButtonActionData buttonActionData = new ButtonActionData();
                    buttonActionData.action = labelDTO.action;
                    String icon = labelDTO.icon;
                    boolean isIconValid = !TextUtils.isEmpty(icon);
                    LabelTextDTO textDTO = labelDTO.text;
                    Action labelAction = buttonActionData.action;
                    ReportExtend reportExtend = labelAction != null ? labelAction.report : null;
                    SvTagEnum svTagEnum = SvTagEnum.TAG_TYPE_DISPLAY_LABEL;
                    // Label entries come first and the circle entry is appended last. For example,
                    // 2 labels plus a circle give 3 entries, with the circle at index 2.
                    tags.add(buttonActionData);
                }
            }
            CircleItemDTO circleItem = feedItemValue.circleItem;
            if (circleItem != null) {
                CircleInfoDTO circleInfoDTO = circleItem.circleInfo;
                if (circleInfoDTO != null) {
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    ButtonActionData buttonActionData = new ButtonActionData();
                    // The circle entry's text is the circle id, and its action is the circle's
                    // action.
                    buttonActionData.text = circleInfoDTO.circleId;
                    SvTagEnum svTagEnum = SvTagEnum.TAG_TYPE_CIRCLE;
                    boolean isIconValid = !TextUtils.isEmpty(circleItem.circleIconfont);
                    buttonActionData.action = circleInfoDTO.action;
                    tags.add(buttonActionData);
                }
            }
        }
    }

    @Override
    public String getTitle() {
        // Returns null for every item. The parsed title is available through getVideoTitle
        // instead.
        return null;
    }

}
