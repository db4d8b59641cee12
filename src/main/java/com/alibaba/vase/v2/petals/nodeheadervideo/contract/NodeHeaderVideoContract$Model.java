/*
 * Model contract for the header video card: title, hint, video id, cover image, click action and
 * the shouldSendVV flag.
 */
package com.alibaba.vase.v2.petals.nodeheadervideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface NodeHeaderVideoContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getVideoTitle();

    String getVideoId();

    Action getAction();

    String getCoverUrl();

    boolean shouldSendVV();

    String getHintTitle();
}
