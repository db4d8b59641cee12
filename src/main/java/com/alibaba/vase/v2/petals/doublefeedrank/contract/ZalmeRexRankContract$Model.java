/*
 * Read-only values a rank card presenter pulls from its parsed item: scene title info, an image
 * URL, the tap action and the rank text lines.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

/**
 * 信息流双列Model
 */
public interface ZalmeRexRankContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    SceneInfoDTO getTitle();

    String getUrl();

    Action getAction();

    List<String> getRankList();
}
