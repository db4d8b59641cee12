/*
 * View contract that extends the list view with a cover image setter, the container the inner list
 * presenter renders into, and the clickable banner image.
 */
package com.alibaba.vase.v2.petals.atmosphereblunbo.contract;

import android.view.View;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public interface AtmosphereBContract$View<P extends AtmosphereBContract$Presenter> extends LunboListContract$View<P> {

    void showCoverImage(String url);

    View getContainerView();

    TUrlImageView getBannerView();
}
