/*
 * Declares the read-only values a single-card child model exposes: the item list, title, image,
 * colours, display flag, type and button action. ChildSingleModel fills them from component data,
 * and ChildSinglePresenter reads them during init and on click.
 */
package com.alibaba.vase.v2.petals.child.single.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface ChildSingleContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    public abstract List<ComponentItem> getItemList();  // 0. 总条目

    public abstract String getImage();                  // 0. 标题图标

    public abstract String getTitle();                  // 0. 标题文字

    public abstract String getFontColor();                  // 0. 标题文字颜色

    public abstract int getType();                      // 0. item类型

    /**
     * ChildSinglePresenter treats 1 as "show a button or more link" and passes any other value to
     * showCount.
     */
    public abstract int getDisplayButton();             // 0. 按钮是否显示

    public abstract String getButtonImage();            // 1. 按钮图标

    public abstract String getButtonBgColor();            // 2. 按钮背景色

    public abstract String getBgColors();               // 3. 单页面背景底色

    public abstract Action getAction();                 // 4. 按钮点击事件
}
