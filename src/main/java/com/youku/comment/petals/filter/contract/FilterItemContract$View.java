package com.youku.comment.petals.filter.contract;

import com.youku.arch.v2.view.IContract$View;

/** View of one filter chip: shows the presenter's data and its selected state. */
public interface FilterItemContract$View extends IContract$View<FilterItemContract$Presenter> {
    void bindData();

    void onVisibilityChanged(boolean visible);
}
