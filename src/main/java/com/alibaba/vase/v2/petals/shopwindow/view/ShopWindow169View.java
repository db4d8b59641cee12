/*
 * Extends the shop-window video card with a logo image whose URL comes from the presenter when the
 * card is set up.
 */
package com.alibaba.vase.v2.petals.shopwindow.view;

import android.view.View;

import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Presenter169;
import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$View169;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ShopWindow169View extends ShopWindowView implements ShopWindowContract$View169 {

    public TUrlImageView logoImage;

    public ShopWindow169View(View view) {
        super(view);
        logoImage = view.findViewById(R.id.shop_window_logo_img);
    }

    @Override
    public void setupLayout(){
        // Only a 16:9 presenter supplies the value; any other presenter leaves logoImage
        // untouched. The logo URL is taken from getMoreDesc().
        if (mPresenter instanceof ShopWindowContract$Presenter169) {
            logoImage.setImageUrl(((ShopWindowContract$Presenter169) mPresenter).getMoreDesc());
        }
    }
}
