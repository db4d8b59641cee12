/*
 * View contract for the video container: exposes its content view and a call to refresh that
 * content.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface UPGCVideoContainerContract$View<P extends UPGCVideoContainerContract$Presenter> extends IContract$View<P> {
    View getContentView();

    void refreshContent();
}
