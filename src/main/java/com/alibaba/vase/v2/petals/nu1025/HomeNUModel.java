/*
 * Copies the card's display text and countdown from the item's crmData extra into plain public
 * fields that the presenter reads.
 */
package com.alibaba.vase.v2.petals.nu1025;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class HomeNUModel extends AbsModel<ComponentItem> implements HomeNUContract$Model<ComponentItem> {
    /**
     * Assigned before crmData is read, so it stays set even when later parsing throws; the
     * presenter routes clicks through its action.
     */
    public BasicItemValue itemValue;

    public String titleStyle;
    public String subtitle;
    public String desc;
    public String titlePrice;
    public String priceUnit;
    public String buttonText;
    /**
     * -1 means no countdown, and the presenter shows the timer only for values above zero.
     */
    public long countDown = -1;

    @Override
    public void parseModel(ComponentItem item) {
        // On a null item or a property of another type, the method returns early and every field
        // keeps its value from any earlier parse.
        if (item == null || !(item.getProperty() instanceof BasicItemValue)) {
            return;
        }
        // Any failure is swallowed, such as a missing extraExtend map, a crmData value that is not
        // a JSONObject, or a countDown key with a null value, which fails when it is unboxed.
        // Fields assigned before the failure keep their new values.
        try {
            itemValue = (BasicItemValue) item.getProperty();
            JSONObject json = (JSONObject) itemValue.extraExtend.get("crmData");

            if (null != json) {
                titleStyle = json.getString("titleStyle");
                subtitle = json.getString("subtitle");
                desc = json.getString("desc");
                titlePrice = json.getString("titleprice");
                priceUnit = json.getString("priceunit");
                buttonText = json.getString("buttonText");
                countDown = json.containsKey("countDown") ? json.getLong("countDown") : -1;
            }
        } catch (Exception e) {
            // do nothing
        }
    }
}
