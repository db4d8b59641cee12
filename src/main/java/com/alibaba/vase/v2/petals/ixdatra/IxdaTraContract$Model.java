/*
 * Declares the data a feed card model hands to its presenter: the item value, image, title, click
 * action, label text and reason, like, comment and share data, uploader icon, name, subtitle and
 * action, a preview-video check, and a way to write like state back.
 */
package com.alibaba.vase.v2.petals.ixdatra;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

public interface IxdaTraContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    FeedItemValue getItemValue();

    String getImg();

    String getTitle();

    Action getAction();

    LikeDTO getLike();

    String getLabelText();

    Reason getReason();

    void updateLikeState(boolean isLike , int likeCount);

    CommentsDTO getComments();

    boolean hasPreviewVideo();

    String getUploaderIcon();

    String getUploaderName();

    Action getUploaderAction();

    String getUploaderSubtitle();

    ShareInfoDTO getShareInfo();
}
