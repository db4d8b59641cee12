/*
 * Holds a global-info object and a component item, and derives from them the action, page URL,
 * player config JSON, background image list, timer list and status bar color. Every getter returns
 * null or an empty list when its backing object is absent. Both setters write only when
 * OverlayConfigManager reports isEnabled, so while that flag is off the getters behave as if
 * nothing was ever set.
 */
package com.youku.newdetail.centerplugin.doubleeleven.bean;

import android.graphics.Color;
import android.text.TextUtils;

import lib.app.data.model.component.ItemData;
import lib.app.player.plugin.overlay.OverlayConfigManager;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoubleElevenConfig implements Serializable {

    private DoubleElevenGlobalInfo globalInfo;
    private ItemData componentData;

    public ActionBean getAction() {
        return componentData != null ? componentData.getAction() : null;
    }

    public String getWeexUrl() {
        return componentData != null ? componentData.weexUrl : null;
    }

    public String getKukanJson() {
        return globalInfo != null ? globalInfo.getPlayerConfigJson() : null;
    }

    /**
     * Collects the left, right and Android top background URLs in that fixed order, skipping null
     * or empty ones; with no global info, or all three empty, the result is an empty list rather
     * than null.
     */
    public List<String> getCssImgList() {
        List<String> cssImgList = new ArrayList<>();
        if (globalInfo != null) {
            if (!TextUtils.isEmpty(globalInfo.getLeftBgUrl())) {
                cssImgList.add(globalInfo.getLeftBgUrl());
            }
            if (!TextUtils.isEmpty(globalInfo.getRightBgUrl())) {
                cssImgList.add(globalInfo.getRightBgUrl());
            }
            if (!TextUtils.isEmpty(globalInfo.getAndroidTopBgUrl())) {
                cssImgList.add(globalInfo.getAndroidTopBgUrl());
            }
        }
        return cssImgList;
    }

    /**
     * Gathers the first, second and third box seconds in order, dropping nulls, so the list holds
     * zero to three entries and a missing middle value moves the third into index 1.
     */
    public List<Long> getTaskTimeList() {
        List<Long> taskTimerList = new ArrayList<>();
        if (globalInfo != null) {
            if (globalInfo.getFirstBoxSeconds() != null) {
                taskTimerList.add(globalInfo.getFirstBoxSeconds());
            }
            if (globalInfo.getSecondBoxSeconds() != null) {
                taskTimerList.add(globalInfo.getSecondBoxSeconds());
            }
            if (globalInfo.getThirdBoxSeconds() != null) {
                taskTimerList.add(globalInfo.getThirdBoxSeconds());
            }
        }
        return taskTimerList;
    }

    /**
     * Returns null for missing global info, an empty color string, or a string Color.parseColor
     * rejects, since the exception is swallowed; for example "#FF0000" yields 0xFFFF0000 with full
     * alpha added.
     */
    public Integer getStatusBarColor() {
        String colorStr = globalInfo != null ? globalInfo.getTopBgColor() : null;
        if (TextUtils.isEmpty(colorStr)) {
            return null;
        }
        Integer statusBarColor = null;
        try {
            statusBarColor = Color.parseColor(colorStr);
        } catch (Exception e) {
        }
        return statusBarColor;
    }

    public DoubleElevenGlobalInfo getGlobalInfo() {
        return globalInfo;
    }

    public ItemData getComponentData() {
        return componentData;
    }


    /**
     * When the overlay config is disabled the call is ignored entirely, and any earlier value
     * stays in place.
     */
    public void setGlobalInfo(DoubleElevenGlobalInfo globalInfo) {
        if(!OverlayConfigManager.getInstance().isEnabled){
            return;
        }
        this.globalInfo = globalInfo;
    }

    /**
     * Guarded by the same overlay flag as setGlobalInfo.
     */
    public void setComponentData(ItemData componentData) {
        if(!OverlayConfigManager.getInstance().isEnabled){
            return;
        }
        this.componentData = componentData;
    }
}
