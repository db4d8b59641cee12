/*
 * Carousel list presenter variant whose only change is how the gallery item size is computed; both
 * constructors pass their arguments straight to the parent presenter.
 */
package com.alibaba.vase.v2.petals.upgclunbolist.presenter;

import android.content.Context;
import android.view.View;

import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListFPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import java.util.Map;

public class UPGCLunboListFPresenter extends LunboListFPresenter {

    public UPGCLunboListFPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public UPGCLunboListFPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
    }

    @Override // com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListFPresenter
    public void updateGallerySize(View view) {
        Context context = view.getContext();
        // Width comes from MiscUtils.computeItemWidth, given the right-margin dimension, a count
        // of 2 and the display width in pixels.
        width = MiscUtils.computeItemWidth(context, R.dimen.youku_margin_right, 2, view.getResources().getDisplayMetrics().widthPixels);
        // Height keeps a 348:113 width-to-height ratio, and integer division truncates: a width of
        // 700 gives 79100 / 348 = 227.
        height = (width * 113) / 348;
    }
}
