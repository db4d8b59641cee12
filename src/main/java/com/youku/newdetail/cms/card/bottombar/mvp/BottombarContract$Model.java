/*
 * Model contract for the bottom bar card: it exposes the item list, the card's top and bottom
 * margins, its action bean, and a flag telling whether the bound data changed.
 */
package com.youku.newdetail.cms.card.bottombar.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

public interface BottombarContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {

    //上间距，下间距值
    public int getBottomMargin();

    public int getTopMargin();

    public ActionBean getActionBean();

    //数据是否改变
    public boolean isDataChanged();

    public List<ComponentItem> getBottomBarList();
}
