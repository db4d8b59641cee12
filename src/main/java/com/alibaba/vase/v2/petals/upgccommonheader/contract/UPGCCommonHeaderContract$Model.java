/*
 * Declares the read-only data a feed header needs, such as uploader action, avatar and verify-icon
 * URLs, name, follow reason, description, top circle, circle mark URL and whether the more button
 * shows.
 */
package com.alibaba.vase.v2.petals.upgccommonheader.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface UPGCCommonHeaderContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    Action getUploaderAction();

    String getVerifyIconUrl();

    String getFollowReason();

    String getAvatarUrl();

    String getDesc();

    String getUserName();

    CircleDTO getTopCircle();

    String getCircleMarkUrl();

    boolean shouldShowMoreAction();
}
