/*
 * Adds two views to the list view contract: the container for the inner list presenter, and the
 * banner image.
 */
package com.alibaba.vase.v2.petals.lunbor.contract;

import android.view.View;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public interface LunboRContract$View<P extends LunboRContract$Presenter> extends LunboListContract$View<P> {

    View getContainerView();

    TUrlImageView getBannerView();

}
