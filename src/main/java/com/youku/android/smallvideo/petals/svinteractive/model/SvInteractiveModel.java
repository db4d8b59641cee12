/*
 * Holds the interaction data for one short-video feed item: uploader avatar, id and live flag,
 * like, follow, share and stream length. parseModel fills these fields from the item's
 * FeedItemValue and merges them with a per-video LikeRecord kept in MemoryKVStore under
 * "interactive_" plus the vid. Where an item is a fake-play extend, the record's values win; the
 * merged values are then written back to the record. Like data from the previous item can be
 * carried over when the like data is marked reusable. Getters return the parsed fields, and
 * setFollowing keeps the follow flag and the FollowDTO in step.
 */
package com.youku.android.smallvideo.petals.svinteractive.model;

import app.unic.util.CollectionUtils;
import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;
import app.login.shortvideo.core.petal.interact.record.LikeRecord;
import app.shortvideo.util.ShortVideoUtils;

import com.youku.android.smallvideo.base.kv.MemoryKVStore;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.arch.v2.pom.feed.property.VipMaskDTO;
import com.youku.arch.v2.view.AbsModel;

import java.util.Set;

public class SvInteractiveModel extends AbsModel<ComponentItem> implements SvInteractiveContract.Model<ComponentItem> {

    public String uploaderIcon;
    public String userId;
    public FollowDTO followInfo;
    public long streamMillis;

    public ComponentItem item;
    public FeedItemValue itemValue;
    public LikeDTO likeInfo;
    public ShareInfoDTO shareInfo;

    public boolean following;
    public boolean living;

    @Override
    public boolean isInteractionDisabled() {
        // Interaction is never disabled for this model.
        return false;
    }

    @Override
    public String getUploaderIcon() {
        return uploaderIcon;
    }

    @Override
    public String getFollowId() {
        // Returns null when the item has no follow data.
        return followInfo != null ? followInfo.id : null;
    }

    @Override
    public FollowDTO getFollowDTO() {
        return followInfo;
    }

    @Override
    public long getStreamMillis() {
        return streamMillis;
    }

    @Override
    public boolean isItemValid() {
        // Delegates to ShortVideoUtils.isFakePlayExtend on the current item.
        return ShortVideoUtils.isFakePlayExtend(itemValue);
    }

    @Override
    public boolean isFollowing() {
        return following;
    }

    public final boolean isLikeReusable(FeedItemValue itemValue){
        // Returns true only when the item's data has "like.canReuse" equal to the string "1"; a
        // null item, a missing key or any other value gives false.
        if(itemValue == null){
            return false;
        }
        Object value = CollectionUtils.readString(itemValue.getData(), "like.canReuse");
        String expectedValue = "1";
        return  expectedValue.equals(value);
    }

    @Override
    public boolean isLiked() {

        return likeInfo != null && likeInfo.isLike;
    }

    @Override
    public boolean isLiving() {
        return living;
    }

    @Override
    public void setFollowing(boolean following) {
        // The plain flag and the FollowDTO's isFollow are both set, so getters on either one agree
        // afterwards.
        this.following = following;

        if (followInfo != null) {
            followInfo.isFollow = following;
        }
    }

    @Override
    public ComponentItem getIItem() {
        return item;
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public String getUserId() {
        return userId;
    }


    @Override
    public void parseModel(ComponentItem item) {
        FeedItemValue itemValue = FeedUtils.getItemFeedValue(item);
        boolean isLikeReusable;
        // The reuse check runs before this.itemValue is replaced. For an item with extend
        // "fakeUpdate" of "1", the check reads the previous item's flag; otherwise it reads the
        // incoming item's flag.
        if(itemValue != null && itemValue.extend != null && "1".equals(itemValue.extend.get("fakeUpdate"))){
            isLikeReusable = isLikeReusable(this.itemValue);
        } else {
            isLikeReusable = isLikeReusable(itemValue);
        }
        this.item = item;
        this.itemValue = itemValue;

        // A null item clears itemValue but leaves every other field from the previous parse in
        // place.
        if (itemValue == null) {
            return ;
        }

        UploaderDTO uploaderDTO = FeedUtils.getUploader(itemValue);
        if (uploaderDTO != null) {
            uploaderIcon = uploaderDTO.getIcon();
            userId = uploaderDTO.getId();
            // Only a living value of exactly 1 counts as live.
            living = uploaderDTO.getLiving() == 1;
        }

        CommentsDTO commentsInfo = this.itemValue.comments;



        final LikeDTO oldLikeDTO = this.likeInfo;
        // The new item's like data replaces the old; oldLikeDTO keeps the previous one so it can
        // be copied across.
        this.likeInfo = this.itemValue.like;
        // When reuse is allowed, the previous count, like flag and title overwrite the new item's
        // like data, and the stored record is synced to them. Without a previous like, only the
        // record sync happens.
        if(isLikeReusable && this.likeInfo != null){
            if(oldLikeDTO != null){
                this.likeInfo.count = oldLikeDTO.count;
                this.likeInfo.isLike = oldLikeDTO.isLike;
                this.likeInfo.title = oldLikeDTO.title;
            }
            String vid = FeedUtils.getVid(itemValue);
            LikeRecord likeRecord = (LikeRecord) MemoryKVStore.INSTANCE.get("interactive_" + vid);
            if(likeRecord != null){
                likeRecord.isLike = this.likeInfo.isLike;
                likeRecord.likeCount = this.likeInfo.count;
            }
        }
        this.followInfo = this.itemValue.follow;

        if (this.followInfo != null) {
            // The follow flag is taken from the item only when follow data is present; otherwise
            // the previous value stays.
            following = this.followInfo.isFollow;
            int animaTimes = this.followInfo.animaTimes;
        }

        shareInfo = this.itemValue.shareInfo;
        if (shareInfo != null) {
            String shareCount = shareInfo.shareCount;
        }

        UpsStreamDTO upsStream = FeedUtils.getUpsStream(itemValue);
        if (upsStream != null) {
            streamMillis = upsStream.milliSeconds;
        }


        VipMaskDTO vipMaskDTO = this.itemValue.vipMark;

        if (this.itemValue.extend != null) {
            boolean hasAlbumBanner = "true".equals(this.itemValue.extend.get("hasAlbumBanner"));
            String albumName = this.itemValue.extend.get("albumName");
        }

        String result = FeedUtils.getVid(this.itemValue);
        // The record is looked up again with the current vid; a missing record leaves everything
        // as parsed above.
        final LikeRecord likeRecord = (LikeRecord) MemoryKVStore.INSTANCE.get("interactive_" + result);
        if (likeRecord != null) {
            // A like holder is created when the item has none, so the record's values have
            // somewhere to go.
            if (this.itemValue.like == null) {
                this.likeInfo = new LikeDTO();
                this.itemValue.like = likeInfo;
            }
            if (likeRecord.hasLikeData()) {
                // For fake-play extend items the record's count and flag replace the item's; for
                // others the item's values stay. In both cases the record is then set to match the
                // result.
                this.likeInfo.count = ShortVideoUtils.isFakePlayExtend(this.itemValue) ? likeRecord.likeCount : this.likeInfo.count;
                this.likeInfo.isLike = ShortVideoUtils.isFakePlayExtend(this.itemValue) ? likeRecord.isLike : this.likeInfo.isLike;
                likeRecord.likeCount = this.likeInfo.count;
                likeRecord.isLike = this.likeInfo.isLike;
            }

            if (this.itemValue.follow == null) {
                this.followInfo = new FollowDTO();
                this.itemValue.follow = followInfo;
            }
            if (likeRecord.hasFollowData()) {
                followInfo.isFollow = ShortVideoUtils.isFakePlayExtend(this.itemValue) ? likeRecord.isFollow : followInfo.isFollow;
                // Sets the record and the plain flag together to the merged follow value.
                likeRecord.isFollow = following = followInfo.isFollow;
            }

            if (this.itemValue.comments == null) {
                this.itemValue.comments = new CommentsDTO();
            }
            if (likeRecord.hasCommentData()) {
                CommentsDTO commentInfo = this.itemValue.comments;
                // Uses the same rule as likes: a fake-play extend item takes the record's comment
                // count and title, and the record is then synced to the result.
                commentInfo.count = ShortVideoUtils.isFakePlayExtend(itemValue) ? likeRecord.commentCount : commentInfo.count;
                commentInfo.title = ShortVideoUtils.isFakePlayExtend(itemValue) ? likeRecord.commentTitle : commentInfo.title;

                likeRecord.commentCount = commentInfo.count;
                likeRecord.commentTitle = commentInfo.title;
            }

            // 清除不再包含任何交互数据的记录
            Set<String> keySet = MemoryKVStore.INSTANCE.keySet();
            for (String key : keySet) {
                Object o = MemoryKVStore.INSTANCE.get(key);
                if (o instanceof LikeRecord) {
                    LikeRecord likeRecordTmp = (LikeRecord) o;
                    boolean hasEverUsed = likeRecordTmp.hasCommentData() || likeRecordTmp.hasLikeData() || likeRecordTmp.hasFollowData();
                    if (!hasEverUsed) {
                        // Entries whose record holds no comment, like or follow data are set to
                        // null in the store. This sweep runs only on parses that found a record.
                        MemoryKVStore.INSTANCE.put(key, null);
                    }
                }
            }
        }
    }
}
