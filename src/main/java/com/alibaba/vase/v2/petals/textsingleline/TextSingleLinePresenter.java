/*
 * Binds the single-line text card and handles taps on its description. In init the whole card is
 * hidden when the model has no title. Otherwise init fills title and description, makes this
 * presenter the description view's click listener and binds exposure tracking to that view. A tap
 * shows a rule dialog when both rule title and rule description are non-empty, reusing one dialog
 * kept in a field. Without both texts the tap routes the model's action through the presenter's
 * service.
 */
package com.alibaba.vase.v2.petals.textsingleline;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKCommonDialog;

public class TextSingleLinePresenter extends AbsPresenter<TextSingleLineContract$Model, TextSingleLineContract$View, ComponentItem> implements TextSingleLineContract$Presenter<TextSingleLineContract$Model, ComponentItem>, View.OnClickListener {
    /**
     * Rule dialog created on the first tap that has both rule texts, and reused on later taps
     * whenever it is not currently showing.
     */
    public YKCommonDialog dialog;

    public TextSingleLinePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        TextSingleLineContract$Model textsinglelinecontract_model = this.mModel;
        TextSingleLineContract$View textsinglelinecontract_view = this.mView;
        // A null or empty title hides the card and returns before the listener and tracking setup,
        // so a hidden card gets no click handling from this bind.
        if (TextUtils.isEmpty(textsinglelinecontract_model.getTitle())) {
            textsinglelinecontract_view.setVisibility(View.GONE);
            return;
        }
        textsinglelinecontract_view.setVisibility(View.VISIBLE);
        textsinglelinecontract_view.setTitle(textsinglelinecontract_model.getTitle());
        textsinglelinecontract_view.setDesc(textsinglelinecontract_model.getDesc());
        if (textsinglelinecontract_view.getDescView() != null) {
            textsinglelinecontract_view.getDescView().setOnClickListener(this);
        }
        // Tracking parameters are built from the same component item that was just bound.
        bindAutoTracker(textsinglelinecontract_view.getDescView(), DebugModule.buildEntityParams(componentItem), null);
    }

    public void onClick(View view) {
        String ruleDesc = this.mModel.getRuleDesc();
        String ruleTitle = this.mModel.getRuleTitle();
        // Both texts must be non-empty. For example, rule title "Rules" with a null rule
        // description fails this check, so the tap falls through to action routing and no dialog
        // appears.
        if (!TextUtils.isEmpty(ruleTitle) && !TextUtils.isEmpty(ruleDesc)) {
            YKCommonDialog cachedDialog = this.dialog;
            // A cached dialog that is not showing is refilled with the current rule text and
            // shown again.
            if (cachedDialog != null && !cachedDialog.isShowing()) {
                fillRuleText(cachedDialog, ruleTitle, ruleDesc);
                this.dialog.show();
                return;
            }
            // Reached when no dialog exists yet, or when the cached one is already showing; in
            // that second case a new dialog is built and replaces the cached reference.
            final YKCommonDialog yKCommonDialog2 = new YKCommonDialog(view.getContext(), "dialog_a2");
            fillRuleText(yKCommonDialog2, ruleTitle, ruleDesc);
            TextView confirmButton = yKCommonDialog2.confirmButton;
            if (confirmButton != null) {
                // The confirm button only dismisses the dialog; the instance stays cached so the
                // next tap can refill and reuse it.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        yKCommonDialog2.dismiss();
                    }
                });
            }
            this.dialog = yKCommonDialog2;
            yKCommonDialog2.show();
            return;
        }
        // Routes the model's action through the presenter's service; the action is null when the
        // model holds no item value.
        ActionRouter2.route(this.mService, this.mModel.getAction());
    }

    /**
     * Sets the rule title and description on the dialog, skipping any view the dialog does not
     * expose.
     */
    private static void fillRuleText(YKCommonDialog ruleDialog, String title, String desc) {
        TextView titleView = ruleDialog.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView messageView = ruleDialog.messageView;
        if (messageView != null) {
            messageView.setText(desc);
        }
    }
}
