/*
 * Binds the first tail-change variant, where one item value carries both an enter text and a
 * change text. The constructor makes this presenter the click listener for both entries. init
 * fills in text, tracking and visibility from the model, then refreshes the view. A tap on enter
 * navigates to the enter action. A tap on change shows progress and asks the service to change the
 * content of the preceding component, passing how many items to display. currentItem is saved in
 * init and read on click.
 */
package com.alibaba.vase.v2.petals.tail_changes.presenter;

import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$Model;
import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$Presenter;
import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class ChangeTailPresenter extends AbsPresenter<ChangeTailerContract$Model<ComponentItem>, ChangeTailerContract$View, ComponentItem> implements ChangeTailerContract$Presenter<ChangeTailerContract$Model<ComponentItem>, ComponentItem>, View.OnClickListener {
    public ComponentItem currentItem;

    public ChangeTailPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
        // The listeners are set once, at construction, so this one presenter handles taps for each
        // item bound to it later.
        this.mView.setEnterClickListener(this);
        this.mView.setChangeClickListener(this);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        // This is the item that onClick reads for its display count.
        this.currentItem = componentItem;
        super.init(componentItem);
        // Column spacing is read from the component's style under youku_column_spacing.
        this.mView.setColumnSpacing(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing"));
        try {
            TextItem textItem = this.mModel.getDTO().mEnterText;
            if (textItem != null) {
                this.mView.setEnterText(textItem.text, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead"));
                try {
                    // Tracking errors are caught on their own, so the visibility step below still
                    // runs.
                    AbsPresenter.bindAutoTracker(this.mView.getEnterView(), DebugModule.buildItemParams(textItem.action.getReportExtend(), this.mModel.getDTO()), "all_tracker");
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }
                // On large screens the enter text is hidden even when present; 8 is View.GONE and
                // 0 is View.VISIBLE.
                if (DeviceUtils.isLargeScreen()) {
                    this.mView.setEnterTextVisibility(8);
                } else {
                    this.mView.setEnterTextVisibility(0);
                }
            } else {
                this.mView.setEnterTextVisibility(8);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        try {
            TextItem changeTextItem = this.mModel.getDTO().mChangeText;
            if (changeTextItem != null) {
                this.mView.setChangeText(changeTextItem.text, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead"));
                Action action = changeTextItem.action;
                // Tracking is bound only when the change text has an action; the entry is shown in
                // both cases.
                if (action != null) {
                    try {
                        AbsPresenter.bindAutoTracker(this.mView.getChangeView(), DebugModule.buildItemParams(action.getReportExtend(), this.mModel.getDTO()), "all_tracker");
                    } catch (Throwable throwable) {
                        if (DebugConfig.isDebug()) {
                            throwable.printStackTrace();
                        }
                    }
                }
                this.mView.setChangeTextVisibility(0);
            } else {
                this.mView.setChangeTextVisibility(8);
            }
        } catch (Exception e) {
        }
        // The view is refreshed only after both entries have their text and visibility set.
        this.mView.refreshView();
    }

    @Override
    public void onClick(View view) {
        if (view == this.mView.getEnterView()) {
            TextItem textItem = this.mModel.getDTO().mEnterText;
            if (textItem != null) {
                ActionRouter2.navigate(this.mService, textItem.action);
            }
        } else if (view == this.mView.getChangeView() && this.mModel.getDTO().mChangeText != null) {
            this.mView.showChangeProgress();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("targetScope", "component");
            // This targets the component just before this one: at position 5 the index array is
            // {4}.
            hashMap.put("targetIndexs", new int[]{this.mModel.getPosition() - 1});
            // prefer the display count of the preceding component, else the item's own
            boolean hasDisplayNum = false;
            // The preceding component is read only when responsive layout is supported, this
            // component's index is above 1 and the module has more children than index - 1. For
            // example, at index 3 with 5 children, component 2 is read.
            if (ResponsiveIntelligence.isResponsiveSupported() && this.currentItem != null && this.currentItem.getComponent() != null) {
                int index = this.currentItem.getComponent().getIndex();
                if (index > 1 && this.currentItem.getModule() != null && this.currentItem.getModule().getComponents() != null) {
                    int childCount = this.currentItem.getModule().getChildCount();
                    int previousIndex = index - 1;
                    if (childCount > previousIndex) {
                        Object obj = ((ModuleComponent) this.currentItem.getModule().getComponents().get(previousIndex)).getProperty().getData().get("displayNum");
                        // Only an Integer counts; any other value falls through to the item's own
                        // displayNum.
                        if (obj != null && (obj instanceof Integer)) {
                            hashMap.put("displayNum", obj);
                            hasDisplayNum = true;
                        }
                    }
                }
            }
            if (!hasDisplayNum) {
                // The fallback reads displayNum from the bound item's value.
                hashMap.put("displayNum", ((BasicItemValue) this.currentItem.getProperty()).displayNum);
            }
            try {
                // The service is called by URI with the scope, the target indexes and the display
                // count; a failure is printed only in debug builds.
                this.mService.invokeService("kubus://component/notification/change_content", hashMap);
            } catch (Throwable throwable) {
                if (DebugConfig.isDebug()) {
                    throwable.printStackTrace();
                }
            }
        }
    }
}
