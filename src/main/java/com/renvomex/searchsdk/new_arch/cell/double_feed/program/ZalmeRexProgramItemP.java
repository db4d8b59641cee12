/*
 * Presenter for the program cell, linking ZalmeRexProgramItemM and
 * ZalmeRexProgramItemVOptimization through the base program card presenter. It keeps the bound
 * item so isTwoCol can ask that item's component for its column mode. Detail-page and notification
 * clicks become navigation with the item view's context.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.program;

import android.content.Context;
import android.text.SpannableString;

import search.util.SearchUtils;
import common.collection.ListUtils;
import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseP;
import com.renvomex.searchsdk.new_arch.domin_object.ZalmeRexComponent;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

public class ZalmeRexProgramItemP extends ProgramInfoCardBaseP<ZalmeRexProgramItemM, ZalmeRexProgramItemVOptimization> implements ZalmeRexProgramContract.Presenter<ZalmeRexProgramItemM, ComponentItem> {

    private Context mContext;

    public ZalmeRexProgramItemP(String pageName, String cardName, android.view.View itemView, IService iService, String PAGE_SPM) {
        super(pageName, cardName, itemView, iService, PAGE_SPM);
        SearchUtils.logNewArch("1027 ProgramInfoCardP create");
        mContext = itemView.getContext();
    }

    private SpannableString progress;
    private ComponentItem iItem;

    @Override
    public void init(ComponentItem item) {
        // Stored before super.init so that isTwoCol can read this item from here on, including any
        // call made from the base init.
        this.iItem = item;
        super.init(item);
    }

    @Override
    public boolean isTwoCol() {
        // Returns false when no item is bound yet or its component is not a ZalmeRexComponent.
        // Only that component's own flag can yield two columns.
        if (iItem != null) {
            if (iItem.getComponent() instanceof ZalmeRexComponent) {
                if (((ZalmeRexComponent) iItem.getComponent()).isTwoCol()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDetailPageEnterClick(android.view.View v) {
        // Reads the DTO from the model. Nothing happens unless both the detail-page block and its
        // action are present.
        ZalmeRexProgramDTO dictItemDTO = mModel.getDTO();
        if (dictItemDTO == null) {
            return;
        }
        if (dictItemDTO.detailPageEnterDTO != null && dictItemDTO.detailPageEnterDTO.action != null) {
            Action.nav(dictItemDTO.detailPageEnterDTO.action, mContext);
        }
    }

    @Override
    public void onNotificationClick(android.view.View v) {
        if (!ListUtils.isFeatureEnabled()) {
            return;
        }
        // The DTO comes from the clicked view's item_entity tag, not from the model, so the view
        // must have set that tag during render.
        ZalmeRexProgramDTO dto = (ZalmeRexProgramDTO) v.getTag(R.id.item_entity);
        if (dto == null) {
            return;
        }
        if (dto.buttonDTO != null) {
            Action.nav(dto.buttonDTO.action, mContext);
        }
    }

    @Subscribe(eventType = {"EVENT_STAGGERED_DATA_CHANGE"})
    public void onStaggeredDataChange(Event event) {
        // Resets the inherited data id to -1 whenever a staggered data change event arrives.
        mDataID = -1;
    }
}
