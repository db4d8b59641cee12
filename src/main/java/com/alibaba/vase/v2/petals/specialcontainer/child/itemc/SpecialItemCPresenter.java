package com.alibaba.vase.v2.petals.specialcontainer.child.itemc;

import android.view.View;

import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListMPresenter;
import com.youku.arch.view.IService;

/**
 * Presenter of the special container's C card: the carousel with indicators (indicatorsView, which
 * the container sizes to its card width). The container creates it itself and calls init with
 * the item.
 */
public class SpecialItemCPresenter extends LunboListMPresenter {
    public SpecialItemCPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }
}
