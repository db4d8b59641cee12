/*
 * Turns a component item into image card data. parseModel copies the image, GIF, action and extra
 * size map from the item's basic value, and keeps the component's property data. The getters read
 * only these fields, so they return defaults until parseModel has run.
 */
package com.alibaba.vasecommon.petals.imga.model;

import android.text.TextUtils;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.util.common.JsonHelper;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.petals.imga.contract.PhoneImgAContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class PhoneImgAModel extends AbsModel<ComponentItem> implements PhoneImgAContract$Model<ComponentItem> {
    public BasicItemValue itemValue;
    public String imgUrl;
    public String gifUrl;
    public Action action;
    public Map<String, Serializable> extraExtend;
    public JSONObject componentData;

    @Override
    public void parseModel(ComponentItem data) {
        itemValue = DebugModule.getBasicItemValue(data);
        if (itemValue != null && itemValue instanceof BasicItemValue) {
            imgUrl = itemValue.img;
            gifUrl = itemValue.gifImg;
            action = itemValue.action;
            extraExtend = itemValue.extraExtend;
        }

        ModuleComponent module = data.getComponent();
        if (module != null) {
            componentData = module.getProperty().getData();
        }
    }

    @Override
    public boolean hasUrl() {
        return !TextUtils.isEmpty(getUrl());
    }


    @Override
    public String getUrl() {
        // The static image wins. The GIF URL is used only when the image URL is null or empty, and
        // hasUrl tests this same choice.
        return !TextUtils.isEmpty(imgUrl) ? imgUrl : gifUrl;
    }

    public int getWidth(){
        int width = 0;
        try {
            if (extraExtend != null && extraExtend.get("width") != null) {
                // The cast succeeds only for an Integer value. Any other stored type throws, the
                // exception is caught, and the result stays 0.
                width = (int) extraExtend.get("width");
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) t.printStackTrace();
        }
        return width;
    }

    public int getHeight(){
        int height = 0;
        try {
            if (extraExtend != null && extraExtend.get("height") != null) {
                height = (int) extraExtend.get("height");
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) t.printStackTrace();
        }
        return height;
    }

    public Action getAction() {
        return action;
    }
    
    public boolean isCutModeWidth() {
		// True only when the component's cutModeWidth array contains the item's width, boxed as an
		// Integer. A missing array gives false.
		JSONArray cutModeWidthArray = JsonHelper.getJSONArray(componentData, "cutModeWidth");
		if (cutModeWidthArray == null)
			return false;
		return cutModeWidthArray.contains(getWidth());
	}

	public float getRatio() {
	 	int width = 16;
        int height = 9;
        // This default ratio is returned when either size is missing or unreadable. The 16 and 9
        // defaults appear only in the debug log.
        float ratio = 4.68f;
        try {
            if (extraExtend != null && extraExtend.get("width") != null && extraExtend.get("height") != null) {
                // If the width casts but the height throws, the ratio keeps its default while the
                // log shows the new width.
                width = (int) extraExtend.get("width");
                height = (int) extraExtend.get("height");
                // This is float division: a width of 750 and a height of 160 give 4.6875, while a
                // height of 0 gives an infinite ratio rather than an exception.
                ratio = width * 1f / height;
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) t.printStackTrace();
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("PhoneImgAModel", "getRatio : " + ratio + " width:" + width + " height:" + height);
        }
        return ratio;
	}

}
