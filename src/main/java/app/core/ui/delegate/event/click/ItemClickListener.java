package app.core.ui.delegate.event.click;

import android.view.View;

import com.alibaba.vasecommon.petals.navh.view.PhoneNavItemView;

/**
 * The clicked view is ignored; every click on a nav item runs its presenter's action.
 */
public class ItemClickListener implements View.OnClickListener {

    public final PhoneNavItemView view;

    public ItemClickListener(PhoneNavItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.mPresenter.doAction();
    }
}
