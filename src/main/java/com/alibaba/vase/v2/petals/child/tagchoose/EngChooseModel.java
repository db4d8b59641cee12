/*
 * Holds the data for an English-level picker card. parseData fills it from a JSON payload, and
 * parseModel takes the title from the component item. The level list is parsed from a JSON string
 * into EngCfgDTO objects. The child's current level is read as an int id, and the presenter
 * matches that id against the list.
 */
package com.alibaba.vase.v2.petals.child.tagchoose;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.guide.dto.EngCfgDTO;
import com.youku.phone.child.vase.base.CModel;

import java.util.List;

public class EngChooseModel extends CModel {
    public List<EngCfgDTO> allEnglishLevels;
    public String bgColor;
    public int childEnglishLevel;
    public String dynamicImg;
    public String icon;
    public String keyword;
    public Action keywordAction;
    public String levelTitle;
    public String title;

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        this.icon = data.getString("icon");
        this.bgColor = data.getString("bgColor");
        this.dynamicImg = data.getString("dynamicImg");
        this.keyword = data.getString("keyword");
        this.levelTitle = data.getString("levelTitle");
        JSONObject keywordActionJson = data.getJSONObject("keywordAction");
        // When the key is absent, keywordAction keeps its previous value, which is null on a fresh
        // instance, so the presenter must null-check it.
        if (keywordActionJson != null) {
            this.keywordAction = Action.formatAction(keywordActionJson);
        }
        // The levels arrive as a JSON string under the singular key "allEnglishLevel", not as an
        // array node; the presenter checks the result for emptiness before use.
        this.allEnglishLevels = JSON.parseArray(data.getString("allEnglishLevel"), EngCfgDTO.class);
        // getIntValue gives 0 for a missing key, and 0 is the id the presenter treats as "no
        // level".
        this.childEnglishLevel = data.getIntValue("childEnglishLevel");
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        // The title comes from the item itself, not from the data payload.
        this.title = this.item.title;
    }
}
