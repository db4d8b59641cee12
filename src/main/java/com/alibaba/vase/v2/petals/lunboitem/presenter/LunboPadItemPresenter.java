/*
 * A presenter variant that changes only the indicator's right margin, which it reads from a
 * pad-specific dimension resource; both constructors pass their arguments straight to the
 * superclass.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.view.View;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import java.util.Map;

public class LunboPadItemPresenter extends LunboItemPresenter {
    public LunboPadItemPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void initIndicatorMargins(View view) {
        this.indicatorMarginRight = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_pad_indicator_margin_right);
        this.indicatorTextMarginRight = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_indicator_text_margin_right);
    }

    public LunboPadItemPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
    }
}
