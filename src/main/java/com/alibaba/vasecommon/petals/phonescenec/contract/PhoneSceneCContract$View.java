/*
 * Write side of a scene card. These are the setters a presenter calls to push the title, subtitle,
 * summary with its type and extra map, image, corner mark, and lb text and icon into the view. It
 * also has switches for the summary layout, long-press preview and a long-click listener.
 */
package com.alibaba.vasecommon.petals.phonescenec.contract;

import android.view.View;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;
import java.util.Map;

public interface PhoneSceneCContract$View<P extends PhoneSceneCContract$Presenter> extends IContract$View<P> {

    /**
     * 设置lb文案
     */
    void setLbText(String text);

    /**
     * 设置lb图标
     */
    void setLbIcon(String image);

    /**
     * 设置摘要样式
     */
    void setSummaryStyle(boolean horizontal, String scale);

    /**
     * 隐藏摘要
     */
    void hideSummary();

    /**
     * 设置ICON角标
     */
    void setMarkInfo(Mark markInfo);

    /**
     * 显示长按预览
     */
    void showLongTouchPreview();

    /**
     * 隐藏长按预览
     */
    void hideLongTouchPreview();

    /**
     * 设置副标题
     */
    void setSubtitle(String subtitle);

    /**
     * 是否允许长按预览
     */
    void setLongTouchEnabled(boolean enable);

    /**
     * 设置缩略图
     */
    void setImageUrl(String imageUrl);

    /**
     * 设置ICON角标
     */
    void setMarkView(Mark mark);

    /**
     * 设置长按事件监听
     */
    void setOnLongClickListener(View.OnLongClickListener listener);

    /**
     * 设置摘要、描述
     */
    void setSummary(String summary, String summaryType, Map<String, Serializable> summaryExtend);

    /**
     * 设置主标题
     */
    void setTitle(String title);
}
