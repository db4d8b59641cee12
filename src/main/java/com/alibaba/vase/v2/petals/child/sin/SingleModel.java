/*
 * Reads the card's header data from the item's component rather than from the item itself. After
 * the horizontal base model parses, it copies the component's action, title and title image, then
 * reads string fields from the component's data with defaults. When the component property is
 * null, every field keeps its earlier value.
 */
package com.alibaba.vase.v2.petals.child.sin;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;

public class SingleModel extends HorizontalBaseModel {
    public BasicComponentValue component;
    public String title;
    public String lottie;
    public String sound;
    public String img;
    public String titleImg;
    public Action action;
    public String bgColors;
    public String lottieCartoon;
    public String lottiePop;
    public String buttonTitle;

    @Override  // com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        // getComponent() is called without a null check, so the item must have a component, and
        // the cast fails unless its property is a BasicComponentValue.
        this.component = ((BasicComponentValue)item.getComponent().getProperty());
        if(this.component != null) {
            this.action = this.component.action;
            this.title = this.component.title;
            this.titleImg = this.component.titleImg;
            // bgColors falls back to a fixed color string, while every other data field falls back
            // to an empty string.
            this.bgColors = DebugModule.optString(this.component.getData(), "bgColors", "#22FFA459");
            this.sound = DebugModule.optString(this.component.getData(), "sound", "");
            this.lottiePop = DebugModule.optString(this.component.getData(), "lottiePop", "");
            this.lottie = DebugModule.optString(this.component.getData(), "lottie", "");
            this.img = DebugModule.optString(this.component.getData(), "img", "");
            this.lottieCartoon = DebugModule.optString(this.component.getData(), "lottieCartoon", "");
            this.buttonTitle = DebugModule.optString(this.component.getData(), "buttonTitle", "");
        }
    }
}
