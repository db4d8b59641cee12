/*
 * Exposes four sub-container views, which the container presenter hands to its header, post-area,
 * comment and footer presenters.
 */
package com.alibaba.vase.v2.petals.upgcpostcontainer.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface UPGCPostContainerContract$View<P extends UPGCPostContainerContract$Presenter> extends IContract$View<P> {
    View getCommentContainerView();

    View getPostAreaView();

    View getHeaderView();

    View getFooterView();
}
