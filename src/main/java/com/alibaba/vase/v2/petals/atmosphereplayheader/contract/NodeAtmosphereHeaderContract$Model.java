package com.alibaba.vase.v2.petals.atmosphereplayheader.contract;

import android.util.Pair;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

/**
 * Read-only view of one header item. A null return means the item carries no such value.
 */
public interface NodeAtmosphereHeaderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    /**
     * 获取节点的背景色信息
     * @return 节点背景色信息，颜色请求字符串值
     */
    String getBgColor();

    /**
     * 节点的背景图和logo信息。
     * @return first为背景图，second为logo
     */
    Pair<String, String> getBgImgAndLogo();


    /**
     * 获取节点的文案色信息
     * @return 节点的文案色信息，颜色请求字符串值
     */
    String getTextColor();

    /**
     * 获取节点topic图片下方描述信息
     * @return topic的描述信息
     */
    String getSubtitle();

    /**
     * 节点topic主标题信息
     * @return topic信息
     */
    String getTitle();

    /**
     * 节点topic的图片url
     * @return topic的首页的图片url
     */
    String getImg();

    /**
     * Picks which image getImg returns and which header height the view uses.
     */
    boolean isDisplayInChannel();
    /**
     * 所有需要支持的行为。
     */
    Action getAction();
}
