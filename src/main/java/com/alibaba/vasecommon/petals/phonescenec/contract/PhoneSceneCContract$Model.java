/*
 * Read side of a scene card. The model gives the title, subtitle, summary and its type, image URL,
 * corner mark, click action and extra map, plus flags for long-press preview and line wrapping,
 * which the presenter passes on to the view.
 */
package com.alibaba.vasecommon.petals.phonescenec.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;
import java.util.Map;

public interface PhoneSceneCContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    /**
     * 获取lb文案
     */
    String getLbText();

    /**
     * 获取lb图标
     */
    String getLbIcon();

    /**
     * 是否允许长按预览
     */
    boolean isLongTouchPreview();

    /**
     * 卡片点击跳转
     */
    Action getAction();

    /**
     * 卡片扩展参数
     */
    Map<String, Serializable> getExtraExtend();

    /**
     * 获取缩略图
     */
    String getImageUrl();

    /**
     * 获取ICON角标
     */
    Mark getMark();

    /**
     * 获取副标题
     */
    String getSubtitle();

    /**
     * 获取摘要、描述信息
     */
    String getSummary();

    /**
     * 获取摘要、描述信息-文本类型
     */
    String getSummaryType();

    /**
     * 获取主标题
     */
    String getTitle();

    /**
     * 是否开启换行
     */
    boolean isEnableNewline3();
}
