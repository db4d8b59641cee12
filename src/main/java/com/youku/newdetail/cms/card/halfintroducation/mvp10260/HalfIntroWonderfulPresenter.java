package com.youku.newdetail.cms.card.halfintroducation.mvp10260;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;

/**
 * Presenter for the mvp10260 card; all binding comes from AlveNiaCommonPresenter, which gets the
 * same constructor arguments.
 */
public class HalfIntroWonderfulPresenter extends AlveNiaCommonPresenter {
    public HalfIntroWonderfulPresenter(String type, String subType, View view, IService service, String style) {
        super(type, subType, view, service, style);
    }

    /**
     * Delegates straight to the AlveNia common presenter; card-specific setup belongs after
     * super.init.
     */
    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
    }
}
