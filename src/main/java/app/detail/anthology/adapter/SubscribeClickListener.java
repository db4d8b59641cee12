/*
 * Opens a DetailDialogFragment listing the panel's series when tapped, with VipDialogListener
 * switching the panel to whichever series is picked.
 */
package app.detail.anthology.adapter;

import android.app.Activity;
import android.view.View;

public class SubscribeClickListener implements View.OnClickListener {
    public final AnthologyHalfScreenComponent panel;

    public SubscribeClickListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Both the current series and the list are needed to build the dialog, so a tap before
        // they are set is ignored.
        if(panel.currentSeries == null || panel.seriesList == null){
            return;
        }
        panel.dialogFragment = new DetailDialogFragment(panel.currentSeries,panel.seriesList,new VipDialogListener(panel));
        // The dialog is stored on the panel even when no activity context exists to show it.
        if (panel.getActivityContext() != null) {
            panel.dialogFragment.show(((Activity) (panel.getActivityContext())).getFragmentManager(), "");
        }
    }
}
