/*
 * Adapts a component item to the model contract: parseModel casts the item's property to
 * BasicItemValue, and each getter reads one field from it. Every getter falls back to null, or -1
 * for the live type, while that value is null. Until parseModel has run, or when the property is
 * null, callers get only these fallbacks and must cope with them.
 */
package com.alibaba.vase.v2.petals.livelunboitem.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livelunboitem.contract.LiveLunboItemContract$Model;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

/**
 * @description 组件核心业务逻辑 model
 */
public class LiveLunboItemModel extends AbsModel<ComponentItem> implements LiveLunboItemContract$Model<ComponentItem> {

    /**
     * Written only by parseModel; it is null before then.
     */
    public BasicItemValue itemValue;

    @Override
    public Action getAction() {

        return itemValue!=null ? itemValue.action : null;
    }

    @Override
    public Map<String, Serializable> getExtraExtend() {

        return itemValue!=null ? itemValue.extraExtend : null;
    }

    @Override
    public String getImageUrl() {
        return itemValue!=null ? itemValue.img : null;
    }

    @Override
    public String getTitle() {
        return itemValue!=null ? itemValue.title : null;
    }

    @Override
    public UploaderDTO getUploader() {
        return itemValue!=null ? itemValue.uploader : null;
    }

    @Override
    public SceneInfoDTO getSceneInfo() {
        return itemValue!=null ? itemValue.sceneInfo : null;
    }

    @Override
    public Mark getTopMark() {
        return itemValue!=null ? itemValue.lTop : null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // A property of any other type throws ClassCastException here. A null property leaves
        // every getter on its fallback.
        itemValue = (BasicItemValue) componentItem.getProperty();
    }

    @Override
    public int getLiveType() {
        // With the -1 fallback, the view's setLiveState finds no animation URL and hides its
        // animation view.
        return itemValue!=null ? itemValue.liveType : -1;
    }
}
