/*
 * Reuses the show-item binding, then colors the subtitle according to the model's dataType and
 * binds the item's action for tracking on the whole render view.
 */
package com.alibaba.vase.v2.petals.child.historyb;

import android.view.View;

import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.brick.ShowItemPresenter;
import com.alibaba.vase.v2.petals.child.brick.ShowItemView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

/**
 * a ShowItemPresenter
 */
public class HistoryV2Presenter extends ShowItemPresenter<HistoryV2Model, ShowItemView> {


    public HistoryV2Presenter(String token, String uuid, View view, IService dinamicService, String token1) {
        super(token, uuid, view, dinamicService, token1);
    }

    @Override
    public void bindItem(BasicItemValue basicItemValue) {
        super.bindItem(basicItemValue);
        //根据 dataType 区分 播放记录列表 与其他列表的颜色
        if("playlog".equals(mModel.dataType)){
            mView.setSubtitleColor(0);
        }else{
            mView.setSubtitleColor(R.color.ykn_brand_info);
        }
        // Tracking is bound again on every bind, so a reused view carries the current item's
        // action.
        AppUtils2.bindActionTracker(mView.getRenderView(), basicItemValue.action, null);
    }
}
