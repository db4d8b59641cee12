/*
 * Fills the member card's fields from the item's JSON data and serves them through the model
 * contract's getters. parseModel is the only writer; the presenter and view read the values
 * afterwards, so the fields hold Java defaults (null or 0) until it runs with data.
 */
package com.youku.usercenter.business.uc.memeber;

import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

/**
 * 会员通用Model
 */
public class MemberModel extends AbsModel<ComponentItem> implements MemberContract$Model<ComponentItem> {

    public String infoImage;
    public String infoText;
    public String title;
    public int rightBgColor;
    public int rightDarkBgColor;
    public String token;
    public String from;
    public String needReissue;

    public Action action;

    @Override
    public int getRightDarkBgColor() {
        return rightDarkBgColor;
    }

    @Override
    public String getInfoText() {
        return infoText;
    }

    @Override
    public Action getAction() {
        return this.action;
    }

    @Override
    public int getRightBgColor() {
        return rightBgColor;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void parseModel(ComponentItem item) {
        // Every field is left unchanged when the item, its property or its data is null, so the
        // values from an earlier parse survive.
        if (item == null || item.getProperty() == null || item.getProperty().getData() == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject data = item.getProperty().getData();
        infoImage = data.getString("vipInfoImg");
        infoText = data.getString("vipInfoText");
        title = data.getString("getTitle");
        // The left colors are parsed but not kept
        ColorParser.parseColorOrDefault(data.getString("leftBgColor"), 0);
        // 0 is passed as the default for both stored colors; the view uses the one that matches
        // dark mode as its gradient end color.
        rightBgColor = ColorParser.parseColorOrDefault(data.getString("rightBgColor"), 0);

        ColorParser.parseColorOrDefault(data.getString("leftDarkBgColor"), 0);
        rightDarkBgColor = ColorParser.parseColorOrDefault(data.getString("rightDarkBgColor"), 0);

        token = data.getString("vip88Token");
        from = data.getString("from");
        needReissue = data.getString("needReissue");
        // action is only replaced when the key exists, so data without it keeps any action from an
        // earlier parse.
        if (data.containsKey("action")) {
            action = data.getObject("action", Action.class);
        }
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getNeedReissue() {
        return needReissue;
    }

    @Override
    public String getInfoImage() {
        return infoImage;
    }

}
