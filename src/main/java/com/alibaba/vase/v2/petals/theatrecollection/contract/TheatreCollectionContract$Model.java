/*
 * Declares the data a tabbed collection component supplies: background images, an optional ad icon
 * and action, brand icon, entry text and action, scroll interval, and lookups of sibling
 * components by title. In TheatreCollectionModel, updateCurrentComponent switches the current
 * component by title, and the tab position written by setIndicatorSelectedPosition is what
 * getIndicatorSelectedPosition reads back.
 */
package com.alibaba.vase.v2.petals.theatrecollection.contract;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.style.StyleVisitor;

import java.util.List;

public interface TheatreCollectionContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getADIcon();

    Action getADAction();

    String getBgTopImage();

    /**
     * In TheatreCollectionModel this is true when any sibling component has an icon, so it can be
     * true while getADIcon returns null for the current one.
     */
    boolean hasADIcon();

    /**
     * 获取图集组件数据
     *
     * @return
     */
    List<Node> getAllComponentNodes();

    String getBgBottomImage();

    /**
     * 获取图集品牌雕花
     *
     * @return
     */
    String getBrandIcon();

    /**
     * 根据component的标题获取ModuleComponent
     *
     * @param componentTitle
     * @return
     */
    ModuleComponent getComponentOfTitle(String componentTitle);

    /**
     * 获取当前组件StyleVisitor -
     *
     * @return
     */
    StyleVisitor getCurrentComponentStyleVisitor();

    /**
     * 右边文字
     *
     * @return
     */
    String getEntryText();

    /**
     * 右边文字的action
     *
     * @return
     */
    Action getEntryAction();

    /**
     * 图集TAB指示器的高亮位置
     *
     * @return
     */
    int getIndicatorSelectedPosition();

    /**
     * 根据component的标题获取组件下的数据节点
     *
     * @param componentTitle
     * @return
     */
    List<ComponentItem> getItemsOfComponentTitle(String componentTitle);

    /**
     * 图集滚动切换时间(s)
     *
     * @return
     */
    int getScrollInterval();

    /**
     * 获取当前Component的标题
     *
     * @return
     */
    String getTitle();

    /**
     * 获取图集的Action
     *
     * @return
     */
    Action getAction();

    /**
     * True when the sibling entry with the current title has data but no top background image.
     */
    boolean hasNoTopImage();

    /**
     * 设置TAB指示器的位置
     */
    void setIndicatorSelectedPosition(int pos);

    /**
     * 更新当前的Component
     *
     * @param title
     */
    void updateCurrentComponent(String title);

}
