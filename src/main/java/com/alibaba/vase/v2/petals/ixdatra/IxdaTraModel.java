/*
 * Reads one component item into a feed item value and its uploader, then serves each card field
 * from those two objects. Each getter returns null, or false for hasPreviewVideo, when the parsed
 * value or the sub-object it reads through is missing, so callers must handle absent fields.
 * parseModel has to run before the getters reflect an item. It replaces both fields on every call,
 * so data from a previously bound item does not linger.
 */
package com.alibaba.vase.v2.petals.ixdatra;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;

import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

public class IxdaTraModel extends AbsModel<ComponentItem> implements IxdaTraContract$Model<ComponentItem> {

    public FeedItemValue itemValue;
    public UploaderDTO uploader;

    @Override
    public boolean hasPreviewVideo() {
        // True only when a preview object carries a non-empty video id; an empty id counts the
        // same as a missing one.
        return itemValue != null && itemValue.preview != null && !TextUtils.isEmpty(itemValue.preview.vid);
    }

    @Override
    public Action getUploaderAction() {
        return uploader != null ? uploader.action : null;
    }

    @Override
    public void updateLikeState(boolean isLike, int likeCount) {
        // Changes the held like object in place, so the object returned by getLike shows the new
        // state without a reparse. The count is stored as its decimal string, so 42 becomes "42".
        // Nothing changes when the item has no like object.
        if (itemValue.like != null) {
            itemValue.like.isLike = isLike;
            itemValue.like.count = String.valueOf(likeCount);
        }
    }

    @Override
    public String getUploaderSubtitle() {
        return uploader != null ? uploader.subtitle : null;
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public String getUploaderIcon() {
        return uploader != null ? uploader.icon : null;
    }

    @Override
    public String getUploaderName() {
        return uploader != null ? uploader.name : null;
    }

    @Override
    public LikeDTO getLike() {
        return itemValue != null ? itemValue.like : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        itemValue = FeedUtils.getFeedValue(data);
        uploader = null;
        if (itemValue != null) {
            // uploader is assigned only when an item value exists. A reparse that yields none
            // leaves it null.
            uploader = itemValue.uploader;
        }
    }

    @Override
    public String getImg() {
        return itemValue != null ? itemValue.img : null;
    }

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public CommentsDTO getComments() {
        return itemValue != null ? itemValue.comments : null;
    }

    @Override
    public String getLabelText() {
        // Only the first label entry is used; later entries are ignored, and an empty list yields
        // null.
        if (itemValue != null && itemValue.lbTexts != null && itemValue.lbTexts.size() > 0) {
            return itemValue.lbTexts.get(0).title;
        }
        return null;
    }

    @Override
    public Reason getReason() {
        // Sets useBrandLocalColor on the reason text every time the reason is read, which changes
        // the held item data itself. A reason without text is returned as it is.
        Reason reason = itemValue != null ? itemValue.reason : null;
        if (reason != null && reason.text != null) {
            reason.text.useBrandLocalColor = true;
        }
        return reason;
    }

    @Override
    public ShareInfoDTO getShareInfo() {
        return itemValue != null ? itemValue.shareInfo : null;
    }
}
