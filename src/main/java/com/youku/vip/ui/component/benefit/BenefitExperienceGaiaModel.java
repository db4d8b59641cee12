/*
 * Picks the template for a benefit-experience component and prepares layout data for it.
 * getTemplateInfo chooses a multi-item or a single-item template from the size of the raw JSON
 * "nodes" array. parseModel stores the component and its title data, runs the parent parse, then
 * writes a per-item width in dp into the raw JSON at "data.itemwidth". CloseModel describes a
 * request to the benefit close service.
 */
package com.youku.vip.ui.component.benefit;

import android.content.Context;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.resource.util.DimenUtils;
import app.core.util.common.JsonHelper;
import app.home.util.HomeUtils;
import app.common.log.LogConfig;
import app.core.base.common.env.DebugConfig;
import app.core.vip.util.json.JsonUtil;
import app.alvenia.template.TemplateInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.hihonor.youku.video.R;
import com.youku.vip.lib.http.request.IVipRequestModel;

public class BenefitExperienceGaiaModel extends AlveNiaCommonModel {

    /**
     * Property data of the component, filled in parseModel; the presenter reads "icon", "title"
     * and "action" from it for the native header.
     */
    public JSONObject titleData;

    public ModuleComponent component;

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.group = "yk-vip";
        // With no raw JSON the type stays unset and only the group is filled.
        if (this.mRawJson != null) {
            JSONArray nodes = JsonUtil.getJsonArray(this.mRawJson, "nodes");
            // Two or more nodes select the "rv" template; a missing array or zero or one node
            // selects "single".
            if (nodes != null && nodes.size() >= 2) {
                templateInfo.type = "yk-vip-benefit-experience-rv";
            } else {
                templateInfo.type = "yk-vip-benefit-experience-single";
            }
        }
        return templateInfo;
    }

    @Override
    public void parseModel(ComponentItem mItem) {
        this.component = mItem.getComponent();
        this.titleData = this.component.getProperty().getData();
        if (LogConfig.debug) {
            new StringBuilder("parseModel() called with: mTitleData = [").append(this.titleData).append("]").toString();
        }
        // The width is written after the parent parse; the null check below skips it when there is
        // no raw JSON.
        super.parseModel(mItem);
        //计算宽度
        float width = getScreenWidth() - (DimenUtils.getDimen(R.dimen.youku_margin_left) * 2) - DimenUtils.getDimen(R.dimen.youku_column_spacing);
        //给节点的宽度设值
        float itemwidth = width / 2.0f;

        if (this.mRawJson != null) {
            // Converted to dp before it is stored, so template code reading "data.itemwidth" gets
            // dp, not pixels.
            JsonHelper.put(this.mRawJson, "data.itemwidth", HomeUtils.pxToDp(DebugConfig.getAppContext(), itemwidth));
        }
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // Parent desired width minus the left margin on both sides, in pixels for the given
        // context.
        float width;
        JSONArray nodes = JsonUtil.getJsonArray(this.mRawJson, "nodes");
        if (nodes != null && nodes.size() >= 2) {
            width = super.getDefaultDesireWidth(context) - (DimenUtils.getDimenPx(context, R.dimen.youku_margin_left) * 2);
        } else {
            width = super.getDefaultDesireWidth(context) - (DimenUtils.getDimenPx(context, R.dimen.youku_margin_left) * 2);
        }
        return width;
    }

    /**
     * Request descriptor whose getters return the public fields, so assigning a field changes what
     * the matching getter reports.
     */
    public static class CloseModel implements IVipRequestModel {

        public String API_NAME = "mtop.youku.columbus.vip.benefitclose";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = true;
        public boolean NEED_SESSION = true;

        public String componentId;

        @Override
        public String getAPI_NAME() {
            return API_NAME;
        }

        @Override
        public String getVERSION() {
            return VERSION;
        }

        @Override
        public boolean isNEED_ECODE() {
            return NEED_ECODE;
        }

        @Override
        public boolean isNEED_SESSION() {
            return NEED_SESSION;
        }

    }


}
