/*
 * Sizes a card by how many items its component has and points its action at the card's url. A
 * single item, or a missing item list, gets the full screen width minus both margins. With several
 * items, each card takes 261/375 of the screen width.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import app.dimen.ResCacheUtil;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchItem1511 extends SokuAlveniaBaseDistribution {

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel presenter, Context activity) {
        if (presenter.getIItem() == null || presenter.getIItem().getComponent() == null || presenter.getIItem().getComponent().getItems() == null || presenter.getIItem().getComponent().getItems().size() <= 1) {
            int marginLeft = DimenUtils.getDimenPx(DebugConfig.getContext(), R.dimen.youku_margin_left);
            int marginRight = DimenUtils.getDimenPx(DebugConfig.getContext(), R.dimen.youku_margin_right);
            int itemWidth = ResCacheUtil.getInstance().screenWidth;
            return (float) itemWidth - (marginLeft + marginRight);
        } else {
            // Example: a 1080px screen gives 1080 * 261 / 375 = 751.68.
            return (float) (ResCacheUtil.getInstance().screenWidth * 261.0 / 375.0);
        }
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject dataJson) {
        JSONObject object = super.translateData(presenter, dataJson);
        String url = object.getString("url");
        if (presenter.getIItem() != null && presenter.getIItem().getComponent() != null && presenter.getIItem().getComponent().getItems() != null) {
            // The flag is written only when the item list can be reached, and it is true only for
            // exactly one item.
            object.put("hasDownloadButton", presenter.getIItem().getComponent().getItems().size() == 1);
        }
        JSONObject jsonObject = object.getJSONObject("action");
        // action.value is overwritten with url only when both exist.
        if (url != null && jsonObject != null) {
            jsonObject.put("value", url);
        }
        return object;
    }
}
