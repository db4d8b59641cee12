/*
 * Wraps one feed item: parseModel keeps the item's property when it is a FeedItemValue, and each
 * getter reads a field from it, returning null when no item was parsed. The image choice depends
 * on the device type, and the lb text and icon come from the item's extraExtend map.
 */
package com.alibaba.vase.v2.petals.upgc.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.vase.v2.petals.upgc.contract.UPGCContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;

public class UPGCModel extends AbsModel<ComponentItem> implements UPGCContract$Model<ComponentItem> {

    public FeedItemValue itemValue;

    @Override
    public String getImageUrl() {
        if( itemValue != null )
        {
            if (DeviceUtils.isPad()) {
                // 如果大卡片是pad，则大卡片图片需要使用img字段
                return !TextUtils.isEmpty(itemValue.img) ? itemValue.img : itemValue.gifImg;
            }
            // On other devices the animated image wins; if gifImg is empty, img is returned as is,
            // even when it is empty too.
            return !TextUtils.isEmpty(itemValue.gifImg)?itemValue.gifImg:itemValue.img;
        }
        return null;
    }

    @Override
    public String getTitle() {
        return itemValue != null?itemValue.title:null;
    }

    @Override
    public MoreDTO getMore() {
        return itemValue != null?itemValue.more:null;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(itemValue);
    }

    @Override
    public void parseModel(ComponentItem item) {
        // The instanceof test also rejects a null property; on a mismatch itemValue is not cleared
        // and keeps any earlier item.
        if (item != null && item.getProperty() instanceof FeedItemValue) {
            itemValue = (FeedItemValue) item.getProperty();
        }
    }

    @Override
    public UploaderDTO getUploader() {
        return itemValue != null?itemValue.uploader:null;
    }

    @Override
    public LikeDTO getLike() {
        return itemValue != null?itemValue.like:null;
    }

    @Override
    public String getLbText() {
        String lbText = null;
        if(itemValue == null ||  itemValue.extraExtend == null){
            return lbText;
        }


        // A present key with a null value yields the string "null", since String.valueOf turns a
        // null object into that text; non-string values become their toString form.
        if( itemValue.extraExtend.containsKey("lbText") ){
            Serializable temp = itemValue.extraExtend.get("lbText");
            lbText = String.valueOf(temp);
        }

        return lbText;
    }

    @Override
    public String getLbIcon() {
        String lbIcon = null;
        if(itemValue == null ||  itemValue.extraExtend == null){
            return lbIcon;
        }

        // Same lookup as getLbText, keyed on lbIcon.
        if( itemValue.extraExtend.containsKey("lbIcon") ){
            Serializable temp = itemValue.extraExtend.get("lbIcon");
            lbIcon = String.valueOf(temp);
        }

        return lbIcon;
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }
}
