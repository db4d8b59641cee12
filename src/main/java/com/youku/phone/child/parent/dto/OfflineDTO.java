package com.youku.phone.child.parent.dto;

import com.yc.sdk.business.common.dto.base.BaseDTO;

/**
 * The parent-center row that points to the offline info page (linkUrl).
 */
public class OfflineDTO extends BaseDTO {
    public String linkUrl;
}
