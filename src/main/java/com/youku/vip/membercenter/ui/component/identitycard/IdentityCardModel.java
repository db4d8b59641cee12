/*
 * Chooses the membership-card template and shapes the template JSON from the raw payload's nodes
 * array. Both methods branch the same way. With responsive layout support and more than one node,
 * the scrolling pad template gets the whole payload, with each node passed through
 * applyTimeTitles. Otherwise the single-card template gets just the first node, handled the same
 * way.
 */
package com.youku.vip.membercenter.ui.component.identitycard;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import vip.action.VipActionHelper;
import app.core.util.common.JsonHelper;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class IdentityCardModel extends AlveNiaCommonModel {
    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.group = "yk-vip";
        // With no raw JSON, only the group is set and type stays unset.
        if (this.mRawJson != null) {
            JSONArray pagerList = JsonHelper.getJsonArray(this.mRawJson, "nodes");
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                if (pagerList.size() > 1) {
                    templateInfo.type = "yk-vipmem-memCardScroll-Android-Pad";
                } else {
                    templateInfo.type = "yk-vipmem-memCard";
                }
            } else {
                templateInfo.type = "yk-vipmem-memCard";
            }
        }
        return templateInfo;
    }

    /**
     * Expects a node that carries a data object. The expTime and startTime calls both target
     * title1, and the startTime call runs second. Returns the same instance it was given.
     */
    public final JSONObject applyTimeTitles(JSONObject jsonObject) {
        JSONObject data = jsonObject.getJSONObject("data");
        if (data.containsKey("expTime")) {
            VipActionHelper.formatDateField(jsonObject, "expTime", "title1");
        }
        if (data.containsKey("startTime")) {
            VipActionHelper.formatDateField(jsonObject, "startTime", "title1");
        }
        return jsonObject;
    }

    @Override
    public JSONObject getDesireRawJson() {
        if (this.mRawJson == null) {
            return new JSONObject();
        }
        final JSONArray jsonArray = JsonHelper.getJsonArray(this.mRawJson, "nodes");
        // Example: three nodes on a responsive device yield the whole payload; three nodes
        // elsewhere, or one node anywhere, yield node 0 only.
        int nodeSize = jsonArray.size();
        JSONObject desireRawJson;
        // responsive layouts show every node, otherwise only the first one is used
        if (nodeSize > 1) {
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                JSONArray nodes = new JSONArray();
                for (int i = 0; i < nodeSize; i++) {
                    JSONObject node = jsonArray.getJSONObject(i);
                    applyTimeTitles(node);
                    nodes.add(node);
                }
                // The rebuilt array replaces nodes on mRawJson itself, so the stored payload is
                // changed and returned rather than a copy.
                this.mRawJson.put("nodes", nodes);
                desireRawJson = this.mRawJson;
            } else {
                JSONArray nodesArray = this.mRawJson.getJSONArray("nodes");
                desireRawJson = nodesArray.getJSONObject(0);
                applyTimeTitles(desireRawJson);
            }
        } else {
            JSONArray nodesArray = this.mRawJson.getJSONArray("nodes");
            desireRawJson = nodesArray.getJSONObject(0);
            applyTimeTitles(desireRawJson);
        }
        return desireRawJson;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        return super.getDefaultDesireWidth(context);
    }
}
