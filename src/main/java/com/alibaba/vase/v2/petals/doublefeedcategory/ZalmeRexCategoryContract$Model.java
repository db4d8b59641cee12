/*
 * Declares what a category tile exposes to its presenter: an image URL, a title, a tap action and
 * a background color as an int.
 */
package com.alibaba.vase.v2.petals.doublefeedcategory;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface ZalmeRexCategoryContract$Model<D extends ComponentItem> extends IContract$Model<D>{

    public String getUrl();

    public String getTitle();

    public Action getAction();

    public int getBackgroundColor();
}
