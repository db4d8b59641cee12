/*
 * Sets the selection-detail card's column count to a base of six, widened on tablets in proportion
 * to screen width.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.app.Activity;

import app.fold.state.ResponsiveStateManager;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchComponentSelectionDetail extends SokuAlveniaBaseDistribution {

    /**
     * Keeps span for a missing activity, a non-pad device or a width under 400 dp. Otherwise it
     * divides the width by 400 / span * 1.2, which is 80 for span 6, so 800 dp gives 10 columns
     * and 400 dp gives 5.
     */
    private int getResponsiveSpan(AlveNiaCommonPresenter presenter, int span) {
        Activity activity = presenter.getActivity();
        if (null == activity) {
            return span;
        }
        if (!DeviceUtils.isPad(activity)) {
            return span;
        }
        float curWidth = ResponsiveStateManager.getInstance().getScreenWidthDp(activity);
        if (curWidth < 400) {
            return span;
        }

        float s = (float) (400.0f / span * 1.2);
        return Math.round(curWidth / s);
    }

    @Override
    public JSONObject getDesireRawJson(AlveNiaCommonPresenter presenter, JSONObject alveNiaRawJson) {
        JSONObject rawJson = super.getDesireRawJson(presenter, alveNiaRawJson);
        if (null != rawJson) {
            rawJson.put("column", getResponsiveSpan(presenter, 6));
        }
        return rawJson;
    }
}
