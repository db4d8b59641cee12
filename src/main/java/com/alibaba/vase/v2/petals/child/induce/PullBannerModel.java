/*
 * Fills the banner's image URLs, click action and source flag from a component item, by one of two
 * paths. When the item's property is a BasicItemValue, the action and background image come from
 * that value, and the two right-side images come from the "hasApp" and "noHasApp" keys of its
 * parent node's data. Otherwise, for a GenericItem, the same fields are read from the raw node's
 * data and from its parent's data. fromBasicItem records which path ran, and PullBannerPresenter
 * uses it to decide padding and exposure tracking.
 */
package com.alibaba.vase.v2.petals.child.induce;

import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

/**
 * 引导下载banner样式
 */
public class PullBannerModel extends AbsModel<ComponentItem> {
    /**
     * 背景图
     */
    public String imgUrl;
    /**
     * 点击事件
     */
    public Action action;

    /**
     * 右侧已安装图片
     */
    public String hasAppImgUrl;
    /**
     * 右侧未安装图片
     */
    public String noHasAppImgUrl;

    /**
     * 是否使用BasicItemValue默认处理
     */
    public boolean fromBasicItem;

    /**
     * Fields are not cleared first, so a missing node, missing data or an item of neither kind
     * leaves any values from an earlier parse in place.
     */
    @Override
    public void parseModel(ComponentItem componentItem) {
        if (componentItem.getProperty() instanceof BasicItemValue) {
            // BasicItem默认处理
            BasicItemValue itemValue = (BasicItemValue) componentItem.getProperty();
            this.action = itemValue.action;
            this.imgUrl = itemValue.img;

            // The installed and not-installed images are kept on the parent node, shared by its
            // children, not on the item itself.
            Node parent = itemValue.getParent();
            if (parent != null) {
                JSONObject parentData = parent.data;
                if (parentData != null) {
                    this.hasAppImgUrl = parentData.getString("hasApp");
                    this.noHasAppImgUrl = parentData.getString("noHasApp");
                }
            }
            fromBasicItem = true;
        } else {
            // 独立的Item处理
            if (componentItem instanceof GenericItem) {
                GenericItem genericItem = (GenericItem)componentItem;
                if (genericItem.getRawNode() != null) {
                    JSONObject data = genericItem.getRawNode().data;
                    if (data != null) {
                        this.imgUrl = data.getString("img");
                        // Here the action is stored as a JSON string rather than an object, so it
                        // is parsed into an Action with fastjson.
                        action = JSON.parseObject(data.getString("action"), Action.class);
                    }
                    if (genericItem.getRawNode().getParent() != null) {
                        JSONObject parentData = genericItem.getRawNode().getParent().data;
                        if (parentData != null) {
                            this.hasAppImgUrl = parentData.getString("hasApp");
                            this.noHasAppImgUrl = parentData.getString("noHasApp");
                        }
                    }
                }
            }
            // The flag is still set to false when the item is not a GenericItem and nothing else
            // was read.
            fromBasicItem = false;
        }
    }
}
