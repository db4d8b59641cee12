/*
 * Turns taps on a GaiaX-rendered card into a container-level action and prepares the card's JSON
 * so it shows either its image or a gradient fill. A tap becomes one "doAction" service call on
 * the presenter. The call carries the item's level, the item itself, the tapped view and a
 * "container" target scope. translateData writes the display flags before the base class
 * translates the JSON.
 */
package com.youku.newdetail.card.gaiax.distribution;

import android.text.TextUtils;
import android.view.View;

import detail.util.CommonUtil;
import app.base.alvenia.event.params.EventParams;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.newdetail.card.gaiax.DetailGaiaxBaseDistribution;

import java.util.HashMap;

public class DetailComponent10030 extends DetailGaiaxBaseDistribution {
    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter alveNiaCommonPresenter, EventParams eventParams) {
        View view = eventParams.view;
        // Without a source view there is nothing to act on, so FALSE is returned and no service
        // call is made.
        if (view == null) {
            return Boolean.FALSE;
        }
        HashMap hashMap = new HashMap(3);
        hashMap.put("action_level", alveNiaCommonPresenter.getIItem().getProperty().getLevel());
        hashMap.put("action_item", alveNiaCommonPresenter.getIItem());
        hashMap.put("action_view", view);
        hashMap.put("targetScope", "container");
        alveNiaCommonPresenter.getService().invokeService("doAction", hashMap);
        return Boolean.TRUE;
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter alveNiaCommonPresenter, JSONObject json) {
        String image = CommonUtil.getStringOrDefault(json, "img", "");
        String subType = CommonUtil.getStringOrDefault(json, "subType", "");
        // Without an image, a gradient background is shown instead
        if (TextUtils.isEmpty(image)) {
            json.put("showImage", Boolean.FALSE);
            json.put("showGradient", Boolean.TRUE);
            // Only the exact subType "NORMAL" picks the first gradient; any other value, including
            // the empty default for a missing key, picks the second.
            json.put("gradientImage", "NORMAL".equals(subType) ? "linear-gradient(to right, #22acff 0%, #10d3fb 100%)" : "linear-gradient(to right, #ffde9c 0%, #ffd685 100%)");
        } else {
            json.put("showImage", Boolean.TRUE);
            json.put("showGradient", Boolean.FALSE);
        }
        // The flags are written first so that the base translation receives them in the JSON.
        return super.translateData(alveNiaCommonPresenter, json);
    }
}
