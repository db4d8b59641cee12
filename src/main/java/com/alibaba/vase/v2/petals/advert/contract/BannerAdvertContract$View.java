/*
 * Declares the two view calls a banner presenter makes: showing the banner and setting its height.
 */
package com.alibaba.vase.v2.petals.advert.contract;

import com.youku.arch.v2.view.IContract$View;

public interface BannerAdvertContract$View<P extends BannerAdvertContract$Presenter> extends IContract$View<P> {
    void showBanner();

    void setBannerHeight(int height);
}
