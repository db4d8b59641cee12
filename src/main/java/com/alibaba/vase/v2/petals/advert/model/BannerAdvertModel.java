/*
 * Holds the ad settings of a banner component and hands them to the banner presenter. parseModel
 * reads the item's data object and picks the ad point: 1048 by default, then the data's adPoint,
 * then the ad's own positive P. It then serializes the ad into adJson. getAdJson returns that
 * string, except that for point 22009 with nothing stored it asks the page event bus for one and
 * caches the answer. When the item's ad object changes, parseModel raises dataChanged, which
 * consumeDataChanged reports once and clears.
 */
package com.alibaba.vase.v2.petals.advert.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.advert.contract.BannerAdvertContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneadsdk.model.AdvItem;

import java.util.Map;

public class BannerAdvertModel extends AbsModel<ComponentItem> implements BannerAdvertContract$Model<ComponentItem> {
    public int adPoint = 1048;
    public String adJson;
    public ComponentItem advertData;
    public AdvItem advItem = null;
    public boolean dataChanged = false;
    /**
     * Raw string from the component data; hasDivider is true only for the exact text "true".
     */
    public String hasDivider = null;

    @Override
    public int getAdPoint() {
        return adPoint;
    }

    @Override
    public void setAdJson(String adJson) {
        this.adJson = adJson;
    }

    @Override
    public boolean consumeDataChanged() {
        // Reads and resets together, so only the first call after a change returns true.
        boolean result = false;
        if (dataChanged) {
            result = true;
            dataChanged = false;
        }
        return result;
    }

    @Override
    public String getAdJson() {
        // Asks the event bus only when no JSON is held, an item has been parsed and the point is
        // 22009; otherwise returns the stored value, possibly null.
        if (!TextUtils.isEmpty(adJson) || advertData == null || adPoint != 22009) {
            return adJson;
        }
        // Search banner ads are fetched lazily from the page's event bus
        Event adsEvent = new Event("ykad://EVENT_GET_SEARCH_AD_BANNER_DATA");
        Response response = advertData.getPageContext().getEventBus().request(adsEvent);
        // A non-200 code, a non-Map body or empty data keeps adJson unchanged.
        if (response.code != 200 || !(response.body instanceof Map)) {
            return adJson;
        }
        Map map = (Map) response.body;
        if (map.get("data") == null || TextUtils.isEmpty(String.valueOf(map.get("data")))) {
            return adJson;
        }
        adJson = String.valueOf(map.get("data"));
        int type = 0;
        try {
            type = Integer.parseInt(String.valueOf(map.get("adType")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (type == adPoint) {
            return adJson;
        }
        return adJson;
    }

    @Override
    public boolean hasDivider() {
        return "true".equals(hasDivider);
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Any exception ends parsing silently, keeping the fields already set.
        try {
            advertData = data;
            // Prefers the data object inside the property's raw JSON, falls back to the property's
            // data when raw JSON is absent, and is null without an item or property.
            JSONObject rawData = (data == null || data.getProperty() == null || data.getProperty().getRawJson() == null) ? (data == null || data.getProperty() == null || data.getProperty().getData() == null) ? null : data.getProperty().getData() : data.getProperty().getRawJson().getJSONObject("data");
            if (!(rawData == null || rawData.getInteger("adPoint") == null)) {
                adPoint = rawData.getInteger("adPoint");
            }
            // Reset on each parse so a flag from an earlier item does not carry over.
            hasDivider = null;
            if (rawData != null) {
                JSONObject ad = rawData.getJSONObject("ad");
                if (!(data == null || data.getComponent() == null || data.getComponent().getProperty() == null || data.getComponent().getProperty().getData() == null)) {
                    hasDivider = JsonHelper.getString(data.getComponent().getProperty().getData(), "hasDivider");
                }
                if (ad != null) {
                    // A positive P that differs replaces the point, e.g. data adPoint 1048 and P
                    // 22007 give 22007.
                    int tempPoint = ad.getInteger("P");
                    if (tempPoint > 0 && tempPoint != adPoint) {
                        adPoint = tempPoint;
                    }
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("advertModel", "parseModel: " + adPoint + ", " + hasDivider);
                    }
                    // Copies the component's divider flag into the extra of the first VAL entry,
                    // so the serialized ad carries it.
                    if (!TextUtils.isEmpty(hasDivider)) {
                        JSONArray values = JsonHelper.getArray(ad, "VAL");
                        if (values != null && values.size() > 0) {
                            JSONObject val = values.getJSONObject(0);
                            if (val != null) {
                                JSONObject extra = JsonHelper.getObject(val, "extra");
                                extra.put("hasDivider", hasDivider);
                                val.put("extra", extra);
                            }
                        }
                    }
                }
                if (ad != null) {
                    // Point 22020 is wrapped as {P: 22020, VAL: [ad]}; other points serialize the
                    // ad object unchanged.
                    if (adPoint == 22020) {
                        JSONObject adObject = new JSONObject();
                        adObject.put("P", Integer.valueOf(adPoint));
                        JSONArray array = new JSONArray();
                        array.add(ad);
                        adObject.put("VAL", array);
                        adJson = JSON.toJSONString(adObject);
                    } else {
                        adJson = JSON.toJSONString(ad);
                    }
                }
            }
            BasicItemValue value = DebugModule.getBasicItemValue(data);
            // Compared by reference: a different ad object raises dataChanged, while a null value
            // leaves it alone.
            if (!(value == null || advItem == value.ad)) {
                advItem = value.ad;
                dataChanged = true;
            }
        } catch (Exception e2) {
        }
    }
}
