/*
 * Handles the dislike button in the feedback overlay. It hides the overlay and asks the presenter
 * to remove the module through removeModule2. It then clears containerShown so the view no longer
 * treats the overlay as open.
 */
package c.a.a.a.a.shopwindow;

import android.graphics.Color;
import android.view.View;

import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Presenter;
import com.alibaba.vase.v2.petals.shopwindow.view.ShopWindowView;

public class FeedbackDismissClickListener implements View.OnClickListener {
    public final ShopWindowView view;
    public FeedbackDismissClickListener(ShopWindowView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        view.container.setBackgroundColor(Color.TRANSPARENT);
        view.container.setVisibility(View.GONE);
        ((ShopWindowContract$Presenter) view.mPresenter).removeModule2();
        view.containerShown = false;
    }
}
