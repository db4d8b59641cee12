/*
 * Starts playback on a play tap. autoPlay and the presenter's pause-on-scroll flag are set first,
 * so startPlayback runs with both already in place.
 */
package c.a.a.a.a.shopwindow;

import android.view.View;

import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Presenter;
import com.alibaba.vase.v2.petals.shopwindow.view.ShopWindowView;

public class ShopWindowPlayClickListener implements View.OnClickListener {
    public final ShopWindowView view;

    public ShopWindowPlayClickListener(ShopWindowView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        view.autoPlay = true;
        ((ShopWindowContract$Presenter) view.mPresenter).setPausedOnScroll(true);
        view.startPlayback();
    }
}
