/*
 * Routes a tap on the feedback overlay's background to the view's onScrollIdle handling.
 */
package c.a.a.a.a.shopwindow;

import android.view.View;

import com.alibaba.vase.v2.petals.shopwindow.view.ShopWindowView;

public class ShopWindowCloseClickListener implements View.OnClickListener {
    public final ShopWindowView view;

    public ShopWindowCloseClickListener(ShopWindowView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        view.onScrollIdle();
    }
}
