/*
 * Forwards a tap on the ad cover to its presenter by casting it to CoverAdPresenter and setting
 * state 0; a cover without a presenter ignores the tap.
 */
package xad.vb.interact;

import android.view.View;

import ads.vb.popup.CoverAdPresenter;

import com.youku.xadsdk.vb.view.AdCoverLayout;

/**
 * 封面点击
 */
public class CoverClickListener implements View.OnClickListener {

    public final AdCoverLayout coverLayout;

    public CoverClickListener(AdCoverLayout coverLayout) {
        this.coverLayout = coverLayout;
    }

    @Override
    public void onClick(View v) {
        if (this.coverLayout.adPresenter != null) {
            ((CoverAdPresenter) this.coverLayout.adPresenter).setState(0);
        }
    }
}
