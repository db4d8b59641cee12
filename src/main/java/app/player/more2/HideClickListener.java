/*
 * On click, hides the more panel and, when a presenter is attached, shows the half-screen player
 * controls.
 */
package app.player.more2;

import android.view.View;

import app.player.helpers.PlayerUtils3;

public class HideClickListener implements View.OnClickListener {
    public final MoreView moreView;

    public HideClickListener(MoreView view) {
        this.moreView = view;
    }

    @Override
    public void onClick(View view) {
        this.moreView.hide();
        MorePlugin more = this.moreView.presenter;
        // Without a presenter only the panel is hidden.
        if (more != null) {
            PlayerUtils3.showControlHalf(more.mPlayerContext);
        }
    }
}
