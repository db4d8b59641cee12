/*
 * View contract for the platform container: exposes the header, footer and bottom views, and lets
 * the presenter show or hide the footer.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.platform;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface UPGCVideoContainerPlatformContract$View<P extends UPGCVideoContainerPlatformContract$Presenter> extends IContract$View<P> {
    View getBottomView();

    View getFooterView();

    View getHeaderView();

    void setFooterVisible(boolean z);
}
