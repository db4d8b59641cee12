/*
 * Model contract for a follow card: display text and icon, the follow and unfollow request names
 * with their versions, and a follow flag that can be set as well as read.
 */
package com.alibaba.vase.v2.petals.liveattention.contact;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface LiveAttentionContact$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getDesc();

    String getFollowMtop();

    String getFollowMtopVersion();

    String getFollowedText();

    String getIcon();

    String getSId();

    String getSName();

    String getUnFollowMtop();

    String getUnFollowMtopVersion();

    boolean isFollow();

    void setFollow(boolean follow);
}
