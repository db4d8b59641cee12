package com.youku.phone.child.base;

import com.yc.sdk.business.common.dto.base.BaseDTO;

import java.util.List;

/**
 * A list row that wraps a group of items of one type (type picks the row's view type).
 */
public class ListWrapDTO<T> extends BaseDTO {
    public String type;
    public List<T> list;
}
