package com.youku.detailcms.child.purchase_video_list;

import app.core.arch.item.ComponentItem;

import com.youku.detailcms.child.purchase_video_list.dto.PurchaseVideoListDTO;
import com.youku.phone.child.vase.base.CModel;

/** Model of the child paid-video library card (container of type 17835): the card's title row data. */
public class PurchaseVideoListModel extends CModel {
    public PurchaseVideoListDTO dto;

    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        dto = PurchaseVideoListDTO.from(componentValue);
    }
}
