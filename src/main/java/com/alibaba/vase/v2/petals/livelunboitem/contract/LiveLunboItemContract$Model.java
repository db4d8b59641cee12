/*
 * Declares the getters a presenter reads to fill one live item's view: click action, extend map,
 * image URL, title, uploader, scene info, top mark and an integer live type.
 */
package com.alibaba.vase.v2.petals.livelunboitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;
import java.util.Map;

/**
 * @description 组件核心数据 model
 */
public interface LiveLunboItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    Action getAction();

    Map<String, Serializable> getExtraExtend();

    String getImageUrl();

    String getTitle();

    UploaderDTO getUploader();

    SceneInfoDTO getSceneInfo();

    Mark getTopMark();

    /**
     * The implementation below returns -1 when no item value has been parsed.
     */
    int getLiveType();
}
