package com.youku.detailcms.child.purchase_video_list.dto;

import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;

/** Data of the child paid-video library card (17835): its title row and the action of its "more" entry. */
public class PurchaseVideoListDTO {
    public String title;
    public String subtitle;
    public Action action;

    /** The card's data from its component value; null without one. */
    public static PurchaseVideoListDTO from(BasicComponentValue value) {
        if (value == null) {
            return null;
        }
        PurchaseVideoListDTO dto = new PurchaseVideoListDTO();
        dto.title = value.title;
        dto.subtitle = value.subtitle;
        dto.action = value.action;
        return dto;
    }
}
