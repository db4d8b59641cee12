/*
 * Drives an image-text item. init fills the view from the model, shows the edit control only in
 * edit mode, and sets up click tracking. Clicks either toggle the item's selection or run its
 * action. The selection lives in the model's extend map, is mirrored into the edit view and the
 * render view's selected state, and is announced on the page's base event bus. Edit mode is read
 * from the base-context bundle on every click.
 */
package com.alibaba.vase.v2.petals.imgtext.common;

import android.view.View;
import android.widget.Toast;

import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.utils.ToastUtil;

public class CommonImgTextPresenter extends AbsPresenter<CommonImgTextContract$Model, CommonImgTextContract$View, ComponentItem> implements CommonImgTextContract$Presenter<CommonImgTextContract$Model, ComponentItem>, View.OnClickListener {
    public CommonImgTextPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        if (view != null) {
            // The root view and, after init, the edit view share this listener; onClick tells them
            // apart.
            view.setOnClickListener(this);
        }
    }

    public void handleAction() {
        // In state "3" an offline toast appears only for live reservations; other items in this
        // state do nothing on click.
        if ("3".equals(this.mModel.getState())) {
            if (this.mModel.getItemValue() != null && this.mModel.getItemValue().reserve != null && isLiveReservation(this.mModel.getItemValue().reserve)) {
                ToastUtil.show(Toast.makeText(DebugConfig.getAppContext(), "内容已下线，去看看别的吧", Toast.LENGTH_SHORT));
            }
        } else if ("2".equals(this.mModel.getState())) {
            if (this.mModel.getItemValue() == null || this.mModel.getItemValue().reserve == null || !isLiveReservation(this.mModel.getItemValue().reserve)) {
                ToastUtil.show(Toast.makeText(DebugConfig.getAppContext(), "内容已下线，去看看别的吧", Toast.LENGTH_SHORT));
            } else if (this.mModel.hasPlayback()) {
                ActionRouter2.route(this.mService, this.mModel.getAction());
            } else {
                ToastUtil.show(Toast.makeText(DebugConfig.getAppContext(), "该直播已结束", Toast.LENGTH_SHORT));
            }
        } else {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        }
    }

    public final boolean isEditMode(ComponentItem componentItem) {
        // Any missing link in the page-context chain means the item is not in edit mode; the
        // bundle lookup also defaults to false.
        if (componentItem == null || componentItem.getPageContext() == null || componentItem.getPageContext().getBaseContext() == null || componentItem.getPageContext().getBaseContext().getBundle() == null) {
            return false;
        }
        return componentItem.getPageContext().getBaseContext().getBundle().getBoolean("isEditMode", false);
    }

    public final boolean isLiveReservation(ReserveDTO reserveDTO) {
        // Only the reservation types LIVE and LIVE_VID count as live.
        return reserveDTO != null && ("LIVE".equals(reserveDTO.reservationType) || "LIVE_VID".equals(reserveDTO.reservationType));
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        CommonImgTextContract$Model commonImgTextContract$Model = this.mModel;
        CommonImgTextContract$View commonImgTextContract$View = this.mView;
        commonImgTextContract$View.clearImage();
        commonImgTextContract$View.loadImage(commonImgTextContract$Model.getImg());
        commonImgTextContract$View.setTitle(commonImgTextContract$Model.getTitle());
        commonImgTextContract$View.setSubtitle(commonImgTextContract$Model.getSubtitle());
        commonImgTextContract$View.setSummary(commonImgTextContract$Model.getSummary(), commonImgTextContract$Model.getSummaryType());
        commonImgTextContract$View.setTopRight(DebugModule.getMarkText(commonImgTextContract$Model.getMark()), DebugModule.getMarkTypeCode(commonImgTextContract$Model.getMark()));
        commonImgTextContract$View.setEditSelected(commonImgTextContract$Model.isSelected());
        commonImgTextContract$View.getEditView().setOnClickListener(this);
        this.mView.setEditSelected(this.mModel.isSelected());
        this.mView.getRenderView().setSelected(this.mModel.isSelected());
        // 0 and 8 are View.VISIBLE and View.GONE, so the edit control is hidden outside edit mode.
        this.mView.setEditVisibility(isEditMode(componentItem) ? 0 : 8);
        this.mView.setLabel(this.mModel.getLabelIcon(), this.mModel.getLabelText());
        // Items without an action get a null tag under key -9001 on the render view. Items with an
        // action get automatic tracking built from the item data.
        if (this.mModel.getAction() == null) {
            this.mView.getRenderView().setTag(-9001, null);
        } else {
            AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
        }
    }

    public void onClick(View view) {
        if (view == this.mView.getEditView()) {
            toggleSelection();
        } else if (view == this.mView.getRenderView()) {
            // In edit mode a tap anywhere on the item toggles the selection instead of running its
            // action.
            if (isEditMode(this.mData)) {
                toggleSelection();
            } else {
                handleAction();
            }
        }
    }

    public final void toggleSelection() {
        // The current flag is read from the model, flipped and written back before the views
        // update, so the model and the views agree.
        boolean selected = !this.mModel.isSelected();
        this.mModel.setSelected(selected);
        this.mView.setEditSelected(selected);
        this.mView.getRenderView().setSelected(selected);
        // The change event is posted only when the page context, the base context and its event
        // bus all exist.
        if (!(this.mData.getPageContext() == null || this.mData.getPageContext().getBaseContext() == null || this.mData.getPageContext().getBaseContext().getEventBus() == null)) {
            MiscUtils.postEvent("edit_mode_select_change", this.mData.getPageContext().getBaseContext().getEventBus());
        }
    }
}
