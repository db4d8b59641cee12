package com.youku.social.dynamic.components.adornment;

import com.youku.arch.v2.view.IContract$View;

public interface AdornmentContract$View<P> extends IContract$View<P> {
    /** Shows one adornment: cover, title, corner tag and the worn mark. */
    void bindItem(AdornmentItemValue item);
}
