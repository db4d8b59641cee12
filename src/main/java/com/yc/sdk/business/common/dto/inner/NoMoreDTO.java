package com.yc.sdk.business.common.dto.inner;

import com.yc.sdk.business.common.dto.base.BaseDTO;

/**
 * The last row of a list that has no more pages: shown as the "no more" footer.
 */
public class NoMoreDTO extends BaseDTO {
}
