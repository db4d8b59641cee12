/*
 * View contract for the rank component: a single call to refresh once the data has changed.
 */
package com.youku.vip.ui.component.rank;

import com.youku.arch.v2.view.IContract$View;

public interface Contract$View<P extends Contract$Presenter> extends IContract$View<P> {
    void notifyDataChanged();
}
