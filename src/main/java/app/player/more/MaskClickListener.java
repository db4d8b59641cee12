package app.player.more;

import android.view.View;

import app.player.helpers.PlayerUtils3;

/** A tap outside the more panel's content hides the panel and brings back the half-screen controls. */
public class MaskClickListener implements View.OnClickListener {
    public final MoreView moreView;

    public MaskClickListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onClick(View view) {
        moreView.hide();
        MorePlugin plugin = moreView.presenter;
        if (plugin != null) {
            PlayerUtils3.showControlHalf(plugin.mPlayerContext);
        }
    }
}
