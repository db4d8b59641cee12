/*
 * Adds no data or event handling of its own to a GaiaX card. In debug builds onInit gives the
 * card's render view a fixed resource id after base initialization, so tools can find it by id.
 * onVisible only delegates to the base class.
 */
package com.youku.newdetail.card.gaiax.distribution;

import android.view.View;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.youku.newdetail.card.gaiax.DetailGaiaxBaseDistribution;

public class DetailComponentNew10030 extends DetailGaiaxBaseDistribution {
    private View getRenderView(AlveNiaCommonPresenter alveNiaCommonPresenter) {
        // Returns null when the presenter or its view is missing, instead of failing.
        if (alveNiaCommonPresenter == null || alveNiaCommonPresenter.getView() == null) {
            return null;
        }
        return alveNiaCommonPresenter.getView().getRenderView();
    }

    @Override
    public void onInit(AlveNiaCommonPresenter alveNiaCommonPresenter) {
        super.onInit(alveNiaCommonPresenter);
        if (DebugConfig.isDebug()) {
            alveNiaCommonPresenter.getView().getRenderView().setId(R.id.new_vip_center_layout);
        }
    }

    @Override
    public void onVisible(AlveNiaCommonPresenter alveNiaCommonPresenter) {
        super.onVisible(alveNiaCommonPresenter);
    }
}
