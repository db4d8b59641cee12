/*
 * Read-only accessors the presenter uses to fill one header magazine card: image, texts, reason
 * tag, click action, mute flag, shadow colour and the video id for preview playback.
 */
package com.alibaba.vase.v2.petals.headermagazineitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

/**
 * @description 顶部焦点图组件M
 */
public interface HeaderMagazineItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getImg();
    String getSubtitle();
    String getTitle();
    String getDesc();
    Reason getReason();
    Action getAction();
    boolean isMutePlay();
    String getShadowColor();
    String getVid();
}
