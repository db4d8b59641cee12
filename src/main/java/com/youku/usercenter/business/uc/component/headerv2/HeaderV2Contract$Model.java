package com.youku.usercenter.business.uc.component.headerv2;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

/**
 * 组件数据类
 */
public interface HeaderV2Contract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getVipImg();

    String getNotVipImg();

    String getVipLevelText();

    String getLevelIcon();

    String getDefaultAvatar();

    String getLoginTitle();

    String getLoginSubtitle();

    String getLoginSubtitleIcon();

    /**
     * True when the component has at least one node; every node getter reads only the first one.
     */
    boolean hasNodes();

    String getVipDarkImg();

    String getNotVipDarkImg();

    String getVipBgColor();

    String getVipDarkBgColor();

    String getNotVipBgColor();

    String getNotVipDarkBgColor();

    boolean hasMedalInfo();

    boolean isMedalReceiveNew();

    String getMedalIcon();

    String getMedalText();

    String getMedalVerifyIcon();

    String getNodeTitle();

    String getNodeImg();

    String getWidgetImg();

    String getGlobalImg();

    String getNickName();

    String getMedalCount();

    boolean isMenuVisible();

    JSONObject getComponentJson();

    JSONObject getMenuItem1();

    JSONObject getMenuItem2();

    JSONObject getMenuItem3();

    JSONObject getMenuItem4();

    JSONObject getModelInfo();

    /**
     * Profile data set from outside parsing; passing null clears it, and the nickname then falls
     * back to the VIP user name.
     */
    void setModelInfo(JSONObject modelInfo);

    JSONObject getAuxInfo();

    JSONObject getMedalAction();

    JSONObject getGlobalAction();

    JSONObject getVipLogoAction();

    JSONObject getNodeAction();

    JSONObject getKidParentGuideAction();

    /**
     * True only when the module marks its data source as exactly "remote".
     */
    boolean isRemoteSource();

    /** The kid-guide entry's action (the child layout shows the kid parent guide). */
    default JSONObject getChildGuideAction() {
        return getKidParentGuideAction();
    }

    /** The task entry's action (the task layout shows the first node). */
    default JSONObject getTaskAction() {
        return getNodeAction();
    }

    /** The nickname's action; null opens the personal info page. */
    JSONObject getNickAction();

    /** The header background's data and its extra settings, handed on with the header-bg event. */
    JSONObject getBgInfo();

    JSONObject getBgExtra();
}
