/*
 * Interface for the rendering steps the presenter drives: the title's text and color, the head
 * image and its circle, the level icon, and the buy button's text and click action. It also covers
 * tracking data, and the item list's adapter, visibility and contents.
 */
package com.youku.vip.ui.component.userpower;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface UserPowerContract$View<P extends UserPowerContract$Presenter> extends IContract$View<P> {

    void hideLevelIcon();

    void setLevelIcon(String icon);

    void showLevelIcon();

    void setTitleText(String title);

    void setTitleColorVip();

    void setHeadImage(String image);

    void hideHeadCircle();

    void showHeadCircle();

    void setBuyText(String buyText);

    void setTitleColorNormal();

    void showRecyclerView();

    void hideRecyclerView();

    void setItems(List<ComponentItem> items);

    void initAdapter();

    void setReportData(JSONObject nameAction, JSONObject loginAction, JSONObject buyAction);

    void setBuyClickAction(JSONObject buyAction);
}
