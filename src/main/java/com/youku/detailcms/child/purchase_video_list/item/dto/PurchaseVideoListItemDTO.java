package com.youku.detailcms.child.purchase_video_list.item.dto;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;

/** Data of one video of the child paid-video library card: cover, title, subtitle and its action. */
public class PurchaseVideoListItemDTO {
    public String img;
    public String title;
    public String subtitle;
    public Action action;

    /** The video's data from its item value; null without one. */
    public static PurchaseVideoListItemDTO from(BasicItemValue value) {
        if (value == null) {
            return null;
        }
        PurchaseVideoListItemDTO dto = new PurchaseVideoListItemDTO();
        dto.img = value.img;
        dto.title = value.title;
        dto.subtitle = value.subtitle;
        dto.action = value.action;
        return dto;
    }
}
