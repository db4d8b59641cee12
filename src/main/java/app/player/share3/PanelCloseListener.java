/*
 * Click handler that closes the horizontal share panel by calling its presenter's onHide; the
 * presenter must already be set.
 */
package app.player.share3;

import android.view.View;

public class PanelCloseListener implements View.OnClickListener{
    private final SharePanel panel;

    public PanelCloseListener(SharePanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        //关闭窗口调用presenter
        panel.presenter.onHide();
    }
}
