package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.view.View;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * Pad variant of the carousel item presenter.
 */
public class LunboPadItemPresenter extends LunboItemPresenter {
    public LunboPadItemPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
    }

    @Override
    public void initIndicatorMargins(View view) {
        this.indicatorMarginRight = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_pad_indicator_margin_right);
        this.indicatorTextMarginRight = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_lunbo_indicator_text_margin_right);
    }

    public LunboPadItemPresenter(String str, String str2, View view, IService iService, Map map) {
        super(str, str2, view, iService, map);
    }
}
