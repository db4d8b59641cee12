package com.youku.detailcms.child.purchase_video_list.item;

import app.core.arch.item.ComponentItem;

import com.youku.detailcms.child.purchase_video_list.item.dto.PurchaseVideoListItemDTO;
import com.youku.phone.child.vase.base.CModel;

/** Model of one video of the child paid-video library card. */
public class PurchaseVideoListItemModel extends CModel {
    public PurchaseVideoListItemDTO dto;

    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        dto = PurchaseVideoListItemDTO.from(this.item);
    }
}
