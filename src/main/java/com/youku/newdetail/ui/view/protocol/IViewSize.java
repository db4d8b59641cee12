package com.youku.newdetail.ui.view.protocol;

import app.modules.detail.view.widget.size.OnSizeChangeListener;

/**
 * A view that tells listeners when its size changes.
 */
public interface IViewSize {

    void addOnSizeChangeListener(OnSizeChangeListener listener);

    void removeOnSizeChangeListener(OnSizeChangeListener listener);
}
