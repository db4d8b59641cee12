package app.core.ui.delegate.event.click;

import android.view.View;

import com.alibaba.vasecommon.petals.navh.view.PhoneNavItemViewV2;

/**
 * The clicked view is ignored; every tap on a nav item (second style) runs its presenter's action.
 */
public class ItemTapListener implements View.OnClickListener {

    public final PhoneNavItemViewV2 view;

    public ItemTapListener(PhoneNavItemViewV2 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.mPresenter.doAction();
    }
}
