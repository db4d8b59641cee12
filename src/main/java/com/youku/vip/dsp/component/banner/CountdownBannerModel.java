/*
 * Turns a component item's raw JSON into the countdown banner's data. parseModel reads
 * "data.benefits", a parsed copy of "data.action", and the parent component's touch point code. It
 * then rewrites the action's report with fixed spm C and D values and scm parts taken from
 * benefits, points the action's "value" at benefits.link with an en_spm parameter, and sets the
 * action type. Every getter reads from benefits by key through JsonUtil, so the getters depend on
 * parseModel or setBenefits having filled it.
 */
package com.youku.vip.dsp.component.banner;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

public class CountdownBannerModel extends AbsModel<ComponentItem> implements CountdownBannerContract$Model<ComponentItem> {
    /**
     * The working action sent onward. It is parsed separately from actionData and then edited in
     * place.
     */
    public JSONObject action;
    public JSONObject actionData;
    public JSONObject benefits;
    /**
     * Built as spmAB.spmC.spmD from the action's report, and then appended to the link as en_spm.
     */
    public String spmReport;
    public String touchPointCode;

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public String getTouchPointCode() {
        return this.touchPointCode;
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public boolean isCountdownActive() {
        // Both a non-zero countdown type and a positive remaining time are required. Type 1 with
        // 5000 ms is active, while type 1 with 0 ms is not.
        return JsonUtil.getInt(this.benefits, "n_countdown_type") != 0 && JsonUtil.getLong(this.benefits, "n_countdown_remaining_time_ms") > 0;
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public void setBenefits(JSONObject benefits) {
        this.benefits = benefits;
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public Long getRemainingTimeMs() {
        return JsonUtil.getLong(this.benefits, "n_countdown_remaining_time_ms");
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public String getUnit() {
        return JsonUtil.getString(this.benefits, "unit");
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public String getCornerDesc() {
        return JsonUtil.getString(this.benefits, "corner_desc");
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public String getOriginalPrice() {
        return JsonUtil.getString(this.benefits, "oriprice");
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public String getTitlePrice() {
        return JsonUtil.getString(this.benefits, "titleprice");
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public JSONObject getAction() {
        return this.action;
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public String getButtonText() {
        return JsonUtil.getString(this.benefits, "btn_text");
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public String getSubtitle() {
        return JsonUtil.getString(this.benefits, "subtitle_desc");
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public String getTitle() {
        return JsonUtil.getString(this.benefits, "title_desc");
    }

    @Override // com.youku.vip.dsp.component.banner.CountdownBannerContract$Model
    public boolean isAutoOpenCashier() {
        // Opens the cashier automatically only when both the feature flag and the frequency check
        // are true.
        return JsonUtil.getBoolean(this.benefits, "auto_open_cashier") && JsonUtil.getBoolean(this.benefits, "auto_open_cashier_frequency_pass");
    }

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        // If any level of the item JSON is missing, benefits, actionData and action keep their
        // earlier values.
        if (!(componentItem == null || componentItem.getProperty() == null || componentItem.getProperty().rawJson == null)) {
            this.benefits = JsonUtil.getJSONObject(componentItem.getProperty().rawJson, "data.benefits");
            this.actionData = JsonUtil.getJSONObject(componentItem.getProperty().rawJson, "data.action");
            if (this.actionData != null) {
                // Re-parsing the JSON text yields a separate object, so the edits below to action
                // leave actionData untouched.
                this.action = JSON.parseObject(this.actionData.toJSONString());
            }
        }
        if (!(componentItem == null || componentItem.getComponent() == null || componentItem.getComponent().getProperty() == null || componentItem.getComponent().getProperty().rawJson == null)) {
            this.touchPointCode = JsonUtil.getString(componentItem.getComponent().getProperty().rawJson, "data.touchPointCode");
        }
        // Only Errors are caught. In debug builds they are rethrown as a RuntimeException;
        // otherwise spmReport keeps its earlier value.
        try {
            JSONObject reportJson = JsonUtil.getJSONObject(this.action, "report");
            if (reportJson != null) {
                reportJson.put("spmD", "NewVipCard");
                reportJson.put("spmC", "VIP");
                // For example, spmAB "a.b" gives "a.b.VIP.NewVipCard". A missing spmAB gives
                // "null.VIP.NewVipCard".
                this.spmReport = reportJson.getString("spmAB") + "." + reportJson.getString("spmC") + "." + reportJson.getString("spmD");
            }
        } catch (Error e) {
            if (DebugConfig.isDebug()) {
                throw new RuntimeException("NRUCard type:14334");
            }
        }
        // Without an action there is nothing to rewrite, so the scm and link steps are skipped.
        if (this.action == null) {
            return;
        }
        JSONObject report = JsonUtil.getJSONObject(this.action, "report");
        String scm = JsonUtil.getString(this.benefits, "scm");
        // Only an scm with exactly four dot-separated parts is split. For example, "s1.s2.s3.s4"
        // sets scmAB "s1.s2", scmC "s3" and scmD "s4"; any other shape leaves the report
        // unchanged.
        if (report != null && scm != null && !TextUtils.isEmpty(scm) && scm.split("\\.").length == 4) {
            String[] parts = scm.split("\\.");
            report.put("scmAB", parts[0] + "." + parts[1]);
            report.put("scmC", parts[2]);
            report.put("scmD", parts[3]);
        }
        this.action.put("report", report);
        JSONObject target = this.action;
        String link = JsonUtil.getString(this.benefits, "link");
        // If either the link or spmReport is null, the link is stored as it is.
        if (link != null && this.spmReport != null) {
            String spmParam = MiscUtils.builderOf("&en_spm=").append(this.spmReport).toString();
            // For example, "h?x=1" becomes "h?x=1&en_spm=S". An existing "?en_spm=old&y=2" becomes
            // "?en_spm=S&y=2", because substring(1) drops the leading "&" and the captured
            // separator is kept.
            if (link.contains("&en_spm=") || link.contains("?en_spm=")) {
                link = link.replaceAll("([?&])en_spm=[^&]*", "$1" + spmParam.substring(1));
            } else {
                link = MiscUtils.concat(link, spmParam);
            }
        }
        target.put("value", link);
        // The action type is copied from the benefits key "action_type", not from the original
        // action JSON.
        this.action.put("type", JsonUtil.getString(this.benefits, "action_type"));
    }
}
