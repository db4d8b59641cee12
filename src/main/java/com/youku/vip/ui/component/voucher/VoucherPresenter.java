/*
 * Drives a voucher card in three ways. It installs a text pipeline that builds the card label with
 * a colored span. It intercepts taps on the background image and, depending on ticket type,
 * codeStatus and the current user's VIP state, either opens an exchange dialog or swallows the
 * tap. When the model reports the expanded case, it asks the view to tighten its bottom margin.
 * Every model query goes through CardDataSource, so none of this logic runs unless the model
 * implements that interface.
 */
package com.youku.vip.ui.component.voucher;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.core.arch.item.ComponentItem;
import core.app.template.process.event.GaiaXDataEvent;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.display.util.CornerUtils;
import app.core.util.common.JsonHelper;
import vip.action.VipActionHelper;
import vip.report.ExposureReporter;
import vip.ui.model.CardDataSource;
import vip.ui.model.Refreshable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.ui.component.exchange.dialog.TaskDialog;

import java.util.Map;

public class VoucherPresenter extends AlveNiaCommonPresenter {
    public static final int defaultIndex = 0;
    /**
     * Created on the first showTaskDialog call and reused afterwards; its listener dismisses it
     * after any event.
     */
    public TaskDialog taskDialog;

    public VoucherPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override // com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter
    public Map<GaiaX.PipelineType, GaiaX.DataPipeline> getDataPipelines5() {
        return super.getDataPipelines5();
    }

    @Override // com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter
    public void doDataPipelines5(Map<GaiaX.PipelineType, GaiaX.DataPipeline> map) {
        GaiaX.PipelineType global_Rule = new GaiaX.PipelineType() {
                @Override // com.youku.gaiax.GaiaX.g_2
                public boolean isRule(String viewId, View view) {
                    // The rule matches only the view whose id is text.
                    if (VoucherPresenter.this.mModel instanceof CardDataSource) {
                        return viewId.equals("text");
                    }
                    return false;
                }
            };
        GaiaX.DataPipeline global_Action = new GaiaX.DataPipeline() {
            @Override // com.youku.gaiax.GaiaX.b_2
            public Object process(GaiaXDataEvent alveNiaDataEvent) {
                SpannableStringBuilder spannableStringBuilder;
                if (VoucherPresenter.this.mModel instanceof CardDataSource) {
                    // A limit of -1 keeps trailing empty parts, so a title that ends in $ still
                    // yields two parts.
                    String[] split = ((CardDataSource) VoucherPresenter.this.mModel).getButtonText().split("\\$", -1);
                    // With no $ in the title, the title is shown as it is; an empty title gives a
                    // single empty part.
                    if (split.length < 2) {
                        return new SpannableStringBuilder(split[0]);
                    }
                    int length = split[0].length();
                    int length2 = split[0].length() + 1;
                    // The first $ is replaced by getDescription, and any text after a second $ is
                    // dropped. For example, the title "You have $ left" with description "3" gives
                    // "You have 3 left", where split[0] has length 9.
                    spannableStringBuilder = new SpannableStringBuilder(split[0] + ((CardDataSource) VoucherPresenter.this.mModel).getDescription() + split[1]);
                    // The span runs from the end of split[0] to one character further, clamped to
                    // the text length, so in the example it colors index 9 only; flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FA9E61")), length, Math.min(length2, spannableStringBuilder.length()), 33);
                } else {
                    spannableStringBuilder = null;
                }
                return spannableStringBuilder;
            }
        };
        // The pipeline is added only when the model is of type 16029; otherwise this method adds
        // nothing to the map.
        if ((this.mModel instanceof CardDataSource) && ((CardDataSource) this.mModel).isVisible()) {
            map.put(global_Rule, global_Action);
        }
    }

    @Override // com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter
    public void doEvent(GaiaXEvent alveNiaEvent) {
        // Only background-image taps are inspected here; every other action, and any tap not
        // handled below, goes to super.doEvent.
        if ("bgImage".equals(alveNiaEvent.action)) {
            if (this.mModel instanceof CardDataSource) {
                // An enabled ticket with codeStatus 2 is swallowed, so the event never reaches the
                // superclass.
                if (((CardDataSource) this.mModel).isItemEnabled(alveNiaEvent.position) && ((CardDataSource) this.mModel).getItemType(alveNiaEvent.position.intValue()) == 2) {
                    return;
                }
                if (((CardDataSource) this.mModel).isItemEnabled(alveNiaEvent.position)) {
                    VipUserInfo currentUserInfo = VipUserService.InstanceHolder.instance.getCurrentUserInfo();
                    // Missing user info counts as not VIP, so an enabled ticket with codeStatus 0
                    // opens the dialog for non-VIP or unknown users.
                    if ((currentUserInfo != null ? !currentUserInfo.isVip() : true) && ((CardDataSource) this.mModel).getItemType(alveNiaEvent.position.intValue()) == 0) {
                        showTaskDialog(this.mModel.getDesireRawJson(), alveNiaEvent.data);
                        return;
                    }
                }
                if (((CardDataSource) this.mModel).isPositionChecked(alveNiaEvent.position)) {
                    VipUserInfo currentUserInfo = VipUserService.InstanceHolder.instance.getCurrentUserInfo();
                    // The checked ticket type opens the dialog only for a known VIP user with
                    // codeStatus 0; every other combination falls through to the default handling.
                    if ((currentUserInfo != null ? currentUserInfo.isVip() : false) && ((CardDataSource) this.mModel).getItemType(alveNiaEvent.position.intValue()) == 0) {
                        showTaskDialog(this.mModel.getDesireRawJson(), alveNiaEvent.data);
                        return;
                    }
                }
            }
        }
        super.doEvent(alveNiaEvent);
    }

    public final void showTaskDialog(JSONObject templateData, JSONObject eventData) {
        if (this.taskDialog == null) {
            // Built once from the render view's context; later calls reuse the same instance and
            // only reset its fields.
            this.taskDialog = new TaskDialog(this.mView.getRenderView().getContext());
        }
        // Marks the event's report with trackInfo.status set to success before sending it as an
        // exposure.
        JSONObject report = JsonHelper.setValue(JsonHelper.getJSONObject(eventData, "report"), "trackInfo.status", "success");
        try {
            // Replaces the first two characters of spmD with tc, so ab12 becomes tc12. If spmD is
            // shorter than two characters, substring throws, the error is printed, and the report
            // is still sent without this change.
            JsonHelper.put(report, "spmD", "tc" + JsonHelper.getString(report, "spmD").substring(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExposureReporter.SingletonHolder.INSTANCE.sendExposureEvent2(report);
        TaskDialog dialog = this.taskDialog;
        dialog.templateBiz = "yk-vip";
        dialog.templateId = "yk-vip-exchange-pop";
        dialog.width = CornerUtils.dpToPx(280);
        // The template data is the model's desire raw JSON, and a new listener is installed on
        // each call.
        this.taskDialog.templateData = templateData;
        this.taskDialog.eventListener = new GaiaX.d_2() {
            @Override // com.youku.gaiax.GaiaX.d_2
            public void onEvent(GaiaXEvent alveNiaEvent) {
                // Only the button-bg action navigates; it sets the event data's type to
                // JUMP_TO_URL before handing the data to VipActionHelper.
                if ("button-bg".equals(alveNiaEvent.action)) {
                    alveNiaEvent.data.put("type", "JUMP_TO_URL");
                    VipActionHelper.doActionJson(alveNiaEvent.view.getContext(), alveNiaEvent.data);
                }
                // Every event from the dialog closes it, whether or not it navigated.
                if (VoucherPresenter.this.taskDialog != null) {
                    VoucherPresenter.this.taskDialog.dismiss();
                }
            }
        };
        this.taskDialog.show();
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Runs after super.init, so the model is already set up when isExpanded is read.
        if (this.mView instanceof Refreshable) {
            if ((this.mModel instanceof CardDataSource) && ((CardDataSource) this.mModel).isExpanded()) {
                ((Refreshable) this.mView).refresh();
            }
        }
    }
}
