package com.youku.phone.child.parent.dto;

import android.view.View;

import com.yc.sdk.business.common.dto.base.BaseDTO;

/**
 * A section title row of the parent center: the title, an optional right link (rightLinkTitle,
 * opened by linkListener and reported by utExposure when shown), an optional right text and the
 * row's top/bottom padding in dp.
 */
public class TitleDTO extends BaseDTO {
    public String title;
    public String rightLinkTitle;
    public View.OnClickListener linkListener;
    public View.OnClickListener utExposure;
    public String rightTextDes;
    public int paddingTopDp;
    public int paddingBottomDp;

    public TitleDTO() {
    }

    public TitleDTO(String title) {
        this.title = title;
    }
}
