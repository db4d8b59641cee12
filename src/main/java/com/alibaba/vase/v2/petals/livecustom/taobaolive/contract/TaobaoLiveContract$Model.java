/*
 * Declares the data a Taobao live card needs: its click Action, plus anchor picture, cover image
 * URL, live state and title as strings.
 */
package com.alibaba.vase.v2.petals.livecustom.taobaolive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface TaobaoLiveContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getAnchorPicture();

    String getImageUrl();

    String getLiveState();

    String getTitle();
}
