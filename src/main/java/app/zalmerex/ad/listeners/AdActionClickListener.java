/*
 * Click listener that ignores which view was clicked and runs the presenter's ad action on every
 * click.
 */
package app.zalmerex.ad.listeners;

import android.view.View;

import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SmartBrokenWindowBigAdPresenter;

public class AdActionClickListener implements View.OnClickListener {
    private final SmartBrokenWindowBigAdPresenter presenter;

    public AdActionClickListener(SmartBrokenWindowBigAdPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        this.presenter.doAdAction();
    }
}
