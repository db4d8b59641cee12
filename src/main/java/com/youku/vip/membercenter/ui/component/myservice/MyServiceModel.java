/*
 * Selects one of three service-card templates from the raw nodes array and builds matching
 * template JSON. Several nodes give the friends card, which receives the parent's JSON plus a
 * computed per-item width in dp. A single node gives the single-friend card when its data.type is
 * relation and the movie card otherwise, and either card receives that node alone.
 * getDesireRawJson branches on mTemplateInfo, so it only shapes data once that field is set.
 */
package com.youku.vip.membercenter.ui.component.myservice;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.home.util.HomeUtils;
import app.core.device.api.util.DeviceUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.util.common.JsonHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.hihonor.youku.video.R;

public class MyServiceModel extends AlveNiaCommonModel {
    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        // Without raw JSON, neither type nor group is set.
        if (this.mRawJson != null) {
            JSONArray pagerList = this.mRawJson.getJSONArray("nodes");
            if (pagerList.size() > 1) {
                templateInfo.type = "yk-vipmem-memFriendscard";
            } else {
                JSONObject node = pagerList.getJSONObject(0);
                String type = JsonHelper.getStringByPath(node, "data.type");
                if (type.equals("relation")) {
                    templateInfo.type = "yk-vipmem-memFriendSingleCard";
                } else {
                    templateInfo.type = "yk-vipmem-memMovieCard";
                }
            }
            templateInfo.group = "yk-vip";
        }
        return templateInfo;
    }

    @Override
    public JSONObject getDesireRawJson() {
        JSONObject reJo = new JSONObject();
        TemplateInfo tplInfo = this.mTemplateInfo;
        // Until a template is assigned, the raw payload is returned untouched.
        if (tplInfo == null) {
            return this.mRawJson;
        }

        // A type outside the three cases matches nothing and returns the empty object built above.
        switch (this.mTemplateInfo.type) {
            case "yk-vipmem-memMovieCard":
            case "yk-vipmem-memFriendSingleCard":
                reJo = JsonHelper.getJsonObjectByPath(this.mRawJson, "nodes[0]");
                break;
            case "yk-vipmem-memFriendscard":
                // two items per row, width converted to dp for the template
                int deviceWidth = ResponsiveIntelligence.isResponsiveSupported() ? ResponsiveLayout.getBaseWidthPx(DebugConfig.getContext())
                        : DeviceUtils.getDeviceWidth();
                // Example: 1000 px available minus 20 px spacing gives 490 px per item, while 981
                // px gives 480 because the division truncates.
                int itemWidth = (MiscUtils.getAvailableWidth(DebugConfig.getContext(), R.dimen.youku_margin_left, 2, deviceWidth)
                        - DimenUtils.getDimenPx(DebugConfig.getContext(), R.dimen.youku_column_spacing)) / 2;
                reJo = super.getDesireRawJson();
                reJo.put("itemwidth", HomeUtils.pxToDp(DebugConfig.getContext(), itemWidth));
                break;
        }

        return reJo;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        return super.getDefaultDesireWidth(context);
    }
}
