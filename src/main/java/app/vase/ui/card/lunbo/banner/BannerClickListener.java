package app.vase.ui.card.lunbo.banner;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vasecommon.petals.lunbomulti.lunbor.LunboRView;

/**
 * A tap on the banner of the carousel card opens the banner's action.
 */
public class BannerClickListener implements View.OnClickListener {
    public final LunboRView view;

    public BannerClickListener(LunboRView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.action != null && view.mPresenter != null) {
            ActionRouter2.doAction(view.mPresenter.mService, view.action);
        }
    }
}
