/*
 * Click listener for a SuKanNodeToolbar that finishes the hosting Activity and, if that Activity
 * is a NodeBasicActivity, reports a back-click event tagged "back_button".
 */
package app.node.toolbar;

import android.app.Activity;
import android.view.View;

import app.home.common.CommonUtil;

import com.youku.node.app.NodeBasicActivity;
import com.youku.quicklook.view.toolbar.SuKanNodeToolbar;

public class SuKanBackClickListener implements View.OnClickListener {
    public final SuKanNodeToolbar toolbar;

    public SuKanBackClickListener(SuKanNodeToolbar toolbar) {

        this.toolbar = toolbar;
    }
    @Override
    public void onClick(View v) {
        // If the toolbar's context is not an Activity, the click does nothing. The report is sent
        // only after finish() has been requested.
        if (this.toolbar.getContext() instanceof Activity) {
            ((Activity) toolbar.getContext()).finish();
            if (toolbar.getContext()
                    instanceof NodeBasicActivity) {
                CommonUtil.sendBackClickUT("back_button",
                        (NodeBasicActivity) toolbar.getContext());
            }
        }
    }
}
