/*
 * View side of the footer contract: it exposes the favorite and more views for the presenter to
 * wire, and setters for count text, follow and like states, subtitle and a click listener.
 */
package com.alibaba.vase.v2.petals.upgccommonfooter.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface UPGCCommonFooterContract$View<P extends UPGCCommonFooterContract$Presenter> extends IContract$View<P> {
    View getFavoriteView();

    View getMoreView();

    void setCountText(String str);

    void setFollowState(boolean z, String str);

    void setLikeState(boolean z);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setSubtitle(String str);
}
