package com.alibaba.vase.v2.petals.theatrevideo.contract;

import app.base.support.data.IItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;

import java.util.List;

public interface TheatreVideoContract$Model<D extends IItem> extends HorizontalBaseContract$Model<D> {
    /**
     * The loading flag is written by callers and read back through isLoading.
     */
    void setLoading(boolean isLoading);
    boolean isEmpty();
    boolean isLoading();
    boolean hasMore();
    List<IItem> getItems();
    boolean isMute();
}
