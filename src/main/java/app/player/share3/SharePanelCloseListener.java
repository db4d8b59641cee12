/*
 * Click handler that hides a VerticalSharePanel through its presenter, and skips the call when no
 * presenter has been set.
 */
package app.player.share3;

import android.view.View;

public class SharePanelCloseListener implements View.OnClickListener{
    private final VerticalSharePanel host;

    public SharePanelCloseListener(VerticalSharePanel host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.presenter != null)
            host.presenter.onHide();
    }
}
