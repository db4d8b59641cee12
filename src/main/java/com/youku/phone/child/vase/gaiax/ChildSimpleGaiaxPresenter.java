package com.youku.phone.child.vase.gaiax;

import android.view.View;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;

/**
 * Presenter of the child channel's simple alvenia cards.
 */
public class ChildSimpleGaiaxPresenter extends AlveNiaCommonPresenter {

    public ChildSimpleGaiaxPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    /** Binds the current item again, so the card shows the data saved meanwhile. */
    public void refresh() {
        if (mData != null) {
            init(mData);
        }
    }
}
