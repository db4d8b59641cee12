/*
 * Model for the empty-state card: parseModel only hands the item to DetailUtil.isErrorComponent,
 * both margins are reported as zero, and the data is never reported as changed.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10262;

import detail.util.DetailUtil;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class HalfWonderfulEmptyModel extends AbsModel<ComponentItem> implements IHalfWonderfulEmptyContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem iItem) {
        DetailUtil.isErrorComponent(iItem);
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getTopMargin() {
        return 0;
    }

    @Override
    public boolean isDataChanged() {
        return false;
    }
}
