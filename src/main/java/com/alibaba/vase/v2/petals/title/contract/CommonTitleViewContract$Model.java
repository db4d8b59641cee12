/*
 * Data contract for a common title header. It covers title text or image, an icon with its own
 * action, a main action with a hasAction check, badge text, sale data and the extend map. It also
 * has a change action with its keyword and per-keyword update-dot state that can be read and
 * written.
 */
package com.alibaba.vase.v2.petals.title.contract;

import app.core.arch.item.ComponentItem;
import c.a.a.a.a.h2.crm.CrmSaleDTO;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.IContract$Model;

import java.util.Map;

public interface CommonTitleViewContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getBadgeText();

    CrmSaleDTO getCrmSale();

    TextItem getFirstKeyword();

    String getIcon();

    Action getIconAction();

    Action getChangeAction();

    Map<String, String> getExtend();

    Action getTitleAction();

    String getTitle();

    String getTitleImg();

    boolean hasAction();

    boolean hasChangeAndKeyword();

    boolean isDotUpdateVisible(TextItem textItem);

    boolean isDotVisible();

    void setDotUpdate(TextItem textItem, boolean z);
}
