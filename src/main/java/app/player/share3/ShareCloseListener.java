/*
 * Click handler that closes a VerticalSharePanel through its presenter's onHide, without checking
 * the presenter for null first.
 */
package app.player.share3;

import android.view.View;

public class ShareCloseListener implements View.OnClickListener{
    private final VerticalSharePanel host;

    public ShareCloseListener(VerticalSharePanel host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.presenter.onHide();
    }
}
