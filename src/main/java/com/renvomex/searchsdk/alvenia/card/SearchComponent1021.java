/*
 * Card that sizes itself by splitting the screen width into one or two scaled columns, and leaves
 * data translation to the base class.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import app.dimen.ResCacheUtil;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchComponent1021 extends SokuAlveniaBaseDistribution {
    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel iItem, Context context, float desireWidth) {
        int left = DimenUtils.getDimen(DebugConfig.getContext(),R.dimen.youku_margin_left);
        int right = DimenUtils.getDimen(DebugConfig.getContext(),R.dimen.youku_margin_right);
        // From here on, left holds the total of both side margins.
        left += right;
        int columnSpacing = DimenUtils.getDimen(DebugConfig.getContext(), R.dimen.youku_column_spacing);
        // The item's two-column flag picks the base of 2 or 1 handed to
        // ResponsiveLayout.getColumnCount.
        int spanCount = ResponsiveLayout.scaleInt(context, isTwoCol(iItem.getIItem())?2:1);
        // Free width is split evenly across the columns. With a 1080 screen, margins of 24 each,
        // spacing 12 and spanCount 2, the width is (1080 - 48 - 1*12) / 2 = 510.
        return ((float) ResCacheUtil.getInstance().screenWidth - left - (spanCount-1)*columnSpacing)/spanCount;
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter mMaternalPresenter, JSONObject data) {
        return super.translateData(mMaternalPresenter,data);
    }
}
