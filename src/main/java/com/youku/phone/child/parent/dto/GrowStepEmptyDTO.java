package com.youku.phone.child.parent.dto;

import com.yc.sdk.business.common.dto.base.BaseDTO;

/**
 * The row shown in the grow-step list when the child has no steps yet.
 */
public class GrowStepEmptyDTO extends BaseDTO {
}
