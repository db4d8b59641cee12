/*
 * Forwards a click on the panel's root area to the vertical panel's presenter, which is asked to
 * hide the panel.
 */
package app.series.panel;

import android.view.View;

public class HideClickListener2 implements View.OnClickListener {
  public final VerticalSeriesPanel panel;
    public HideClickListener2(VerticalSeriesPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.presenter.onHide();
    }
}
