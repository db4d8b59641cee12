/*
 * Forwards taps on the panel's root view, where FullFuncPanel.onInflate installs this listener, to
 * the presenter's onHide.
 */
package app.fullplayer.more;

import android.view.View;

public class HideClickListener implements View.OnClickListener{
    public final FullFuncPanel panel;
    public HideClickListener(FullFuncPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.presenter.onHide();
    }
}
