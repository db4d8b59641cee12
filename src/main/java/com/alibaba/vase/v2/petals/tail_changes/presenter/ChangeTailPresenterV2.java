/*
 * Binds the second tail-change variant, where the enter and change entries come from the
 * component's first item and a later one. init sets each entry's text, switchable state, click
 * listener and tracking, hides an entry whose value or action is missing, and then refreshes the
 * view. Tapping an entry whose action type is CHANGE_CURRENT_MODULE calls requestPageData.
 * requestPageData builds a request from the module session and the page node and sends it through
 * the container, with a response handler bound to this presenter. Any other action is navigated to
 * instead. currentItem, set in init, is the item each tap requests with.
 */
package com.alibaba.vase.v2.petals.tail_changes.presenter;

import android.os.Bundle;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.action.ActionRouter2;
import app.vase.tailchanges.listeners.ChangeTailRequest;
import app.vase.tailchanges.listeners.TailChangeResponseHandler;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.detail.switches.DetailIntentParser;
import app.columbus.request.RequestConstants;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$ModelV2;
import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$PresenterV2;
import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class ChangeTailPresenterV2 extends AbsPresenter<ChangeTailerContract$ModelV2<ComponentItem>, ChangeTailerContract$View, ComponentItem> implements ChangeTailerContract$PresenterV2<ChangeTailerContract$ModelV2<ComponentItem>, ComponentItem> {
    public ComponentItem currentItem;

    public ChangeTailPresenterV2(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    /**
     * A static helper that reads the presenter's bound data; it sends nothing when the module's
     * property is not a BasicModuleValue.
     */
    public static void requestPageData(ChangeTailPresenterV2 changeTailPresenterV2, ComponentItem componentItem) {
        HashMap hashMap = new HashMap();
        if (changeTailPresenterV2.mData.getModule().getProperty() instanceof BasicModuleValue) {
            Bundle bundle = new Bundle();
            bundle.putString("session", ((BasicModuleValue) changeTailPresenterV2.mData.getModule().getProperty()).session);
            // The biz key depends on the environment type: type 2 selects the backup key, and any
            // other type selects the regular key.
            bundle.putString("bizKey", DeviceUtils.getEnvType() == 2 ? RequestConstants.PLATO_BIZ_KEY_BACKUP : RequestConstants.PLATO_BIZ_KEY);
            // nodeKey comes from the page node's data when both the node and its data exist, and
            // is null otherwise; getPageNode is called up to three times.
            bundle.putString("nodeKey",
                    DetailIntentParser.getPageNode(componentItem.getPageContext()) != null
                    && DetailIntentParser.getPageNode(componentItem.getPageContext()).getData() != null
                    ? DetailIntentParser.getPageNode(componentItem.getPageContext()).getData().getString("nodeKey") : null);
            hashMap.put("params", bundle);
            // The request is built from this presenter, the page context of the bound data and the
            // tapped item, with the bundle stored under params.
            ChangeTailRequest changeTailRequest = new ChangeTailRequest(changeTailPresenterV2, changeTailPresenterV2.mData.getPageContext(), componentItem);
            changeTailRequest.setRequestParams(hashMap);
            // The request goes through the item's container, and its response goes to a
            // TailChangeResponseHandler that holds this presenter.
            componentItem.getContainer().request(changeTailRequest.build(new HashMap()), new TailChangeResponseHandler(changeTailPresenterV2));
        }
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(final ComponentItem componentItem) {
        super.init(componentItem);
        // The click listeners read this field at tap time, so a tap requests with the latest bound
        // item, not with the one passed to this call.
        this.currentItem = componentItem;
        this.mView.setColumnSpacing(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing"));
        try {
            final BasicItemValue enterItem = this.mModel.getEnterItem();
            // An entry without a value or without an action is hidden; 8 is View.GONE.
            if (enterItem == null || enterItem.action == null) {
                this.mView.setEnterTextVisibility(8);
            } else {
                this.mView.setEnterText(enterItem.title, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead"));
                // The entry is marked switchable only when its action type is
                // CHANGE_CURRENT_MODULE.
                this.mView.setEnterTextSwitchable("CHANGE_CURRENT_MODULE".equals(enterItem.action.type));
                // Each bind sets a new listener that captures this bind's enter value.
                this.mView.setEnterClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Action action = enterItem.action;
                        // The action is read again at tap time, and a null action also leads to
                        // the page request.
                        if (action == null || "CHANGE_CURRENT_MODULE".equals(action.type)) {
                            ChangeTailPresenterV2.requestPageData(ChangeTailPresenterV2.this, ChangeTailPresenterV2.this.currentItem);
                            return;
                        }
                        ActionRouter2.navigate(ChangeTailPresenterV2.this.mService, enterItem.action);
                    }
                });
                try {
                    // Tracking errors are caught on their own, so the visibility step still runs.
                    AbsPresenter.bindAutoTracker(this.mView.getEnterView(), DebugModule.buildItemParams(enterItem.action.getReportExtend(), enterItem), "all_tracker");
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }
                // Large screens hide the enter entry even when it has an action; the change entry
                // has no such rule.
                if (DeviceUtils.isLargeScreen()) {
                    this.mView.setEnterTextVisibility(8);
                } else {
                    this.mView.setEnterTextVisibility(0);
                }
            }
        } catch (Exception e) {
        }
        try {
            final BasicItemValue changeText = this.mModel.getChangeText();
            if (changeText == null || changeText.action == null) {
                this.mView.setChangeTextVisibility(8);
            } else {
                this.mView.setChangeText(changeText.title, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead"));
                // As with the enter entry, only a CHANGE_CURRENT_MODULE action makes the change
                // entry switchable and sends the page request on tap.
                this.mView.setChangeTextSwitchable("CHANGE_CURRENT_MODULE".equals(changeText.action.type));
                this.mView.setChangeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Action action = changeText.action;
                        if (action == null || "CHANGE_CURRENT_MODULE".equals(action.type)) {
                            ChangeTailPresenterV2.requestPageData(ChangeTailPresenterV2.this, ChangeTailPresenterV2.this.currentItem);
                            return;
                        }
                        ActionRouter2.navigate(ChangeTailPresenterV2.this.mService, changeText.action);
                    }
                });
                try {
                    AbsPresenter.bindAutoTracker(this.mView.getChangeView(), DebugModule.buildItemParams(changeText.action.getReportExtend(), changeText), "all_tracker");
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }
                // The change entry is shown on any screen size once its listener and tracking are
                // set.
                this.mView.setChangeTextVisibility(0);
            }
        } catch (Exception e) {
        }
        // The view is refreshed after both blocks, even if either one threw.
        this.mView.refreshView();
    }
}
