/*
 * Backs a voucher card with the component's raw JSON. It answers CardDataSource queries by reading
 * fields such as type, nodes[i].data.ticketType and nodes[i].data.codeStatus, and it picks the
 * GaiaX template from the type. When the type is 16029, initComponentRawJson replaces mRawJson
 * with the first entry of its nodes array. In that case every later read runs against that node
 * rather than against the whole component.
 */
package com.youku.vip.ui.component.voucher;

import android.content.Context;
import android.text.TextUtils;

import app.alvenia.template.TemplateInfo;
import app.core.resource.util.DimenUtils;
import app.core.util.common.JsonHelper;
import vip.ui.model.CardDataSource;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.hihonor.youku.video.R;

public class VoucherModel extends AlveNiaCommonModel implements CardDataSource {

    @Override // vip.ui.model.CardDataSource
    public boolean isVisible() {
        // Compares the type field of the current mRawJson. Once initComponentRawJson has narrowed
        // mRawJson, this reads the first node's type instead.
        return JsonHelper.getString(this.mRawJson, "type").equals("16029");
    }

    public final String getTicketType(int position) {
        // Builds a path such as nodes[2].data.ticketType, so position indexes the nodes array of
        // whatever mRawJson currently holds.
        return JsonHelper.getString(this.mRawJson, "nodes[" + position + "].data.ticketType");
    }

    @Override // com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel
    public void initComponentRawJson() {
        super.initComponentRawJson();
        // The super call fills mRawJson first, so the type check has to come after it.
        if (isVisible()) {
            this.mRawJson = this.mRawJson != null ? this.mRawJson.getJSONArray("nodes").getJSONObject(0) : new JSONObject();
        }
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // Returns the screen width minus the left margin dimension on both sides; for example, a
        // 1080 px screen with a 36 px margin gives 1008.
        return (super.getScreenWidth() - (DimenUtils.getDimension(context, R.dimen.youku_margin_left) * 2));
    }

    @Override // vip.ui.model.CardDataSource
    public boolean isItemEnabled(int position) {
        // Only the ticket type preactTickets counts as enabled; VoucherPresenter.doEvent combines
        // this with the user's VIP state and codeStatus.
        return "preactTickets".equals(getTicketType(position));
    }

    @Override // vip.ui.model.CardDataSource
    public boolean isPositionChecked(int position) {
        return "vipContentTickets".equals(getTicketType(position));
    }

    @Override // vip.ui.model.CardDataSource
    public boolean isExpanded() {
        // Requires type 16028 and a non-empty data.isFeedComponent; VoucherPresenter.init uses
        // this to decide whether to call VoucherView.refresh.
        return JsonHelper.getString(this.mRawJson, "type").equals("16028") && !TextUtils.isEmpty(JsonHelper.getString(this.mRawJson, "data.isFeedComponent"));
    }

    @Override // vip.ui.model.CardDataSource
    public int getItemType(int position) {
        // The codeStatus read here is compared with 0 and 2 in VoucherPresenter.doEvent.
        return JsonHelper.getInt(this.mRawJson, "nodes[" + position + "].data.codeStatus");
    }

    @Override // vip.ui.model.CardDataSource
    public String getButtonText() {
        // Returns an empty string unless the type is 16029; a $ in the title marks where the
        // presenter inserts getDescription.
        return isVisible() ? JsonHelper.getString(this.mRawJson, "data.title") : "";
    }

    @Override // vip.ui.model.CardDataSource
    public String getDescription() {
        return isVisible() ? JsonHelper.getString(this.mRawJson, "data.ticketNum") : "";
    }

    @Override // com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        // With no raw JSON, the returned info carries only the bizId and no templateId.
        if (this.mRawJson != null) {
            if (JsonHelper.getString(this.mRawJson, "type").equals("16028")) {
                JSONArray nodes = this.mRawJson.getJSONArray("nodes");
                // Type 16028 with a missing or empty nodes array gets the notice template, and
                // otherwise the universal coupon template; for example, nodes of size 0 gives
                // yk-vip-coupon-notice.
                if (nodes == null || nodes.size() < 1) {
                    templateInfo.templateId = "yk-vip-coupon-notice";
                } else {
                    templateInfo.templateId = "yk-vip-universalcoupon";
                }
            } else if (JsonHelper.getString(this.mRawJson, "type").equals("16031")) {
                templateInfo.templateId = "yk-vip-component-header";
            } else {
                // Any other type, including 16029, falls through to the exchange template.
                templateInfo.templateId = "yk-vip-goechange";
            }
        }
        return templateInfo;
    }
}
