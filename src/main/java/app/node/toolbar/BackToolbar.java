/*
 * Default node toolbar that also reports a back-click event tagged "back_button" when the back
 * icon is tapped inside a NodeBasicActivity.
 */
package app.node.toolbar;

import android.content.Context;
import android.view.View;

import app.home.common.CommonUtil;

import com.youku.node.app.NodeBasicActivity;
import com.youku.node.view.toolbar.DefaultNodeToolbar;

public class BackToolbar extends DefaultNodeToolbar {
    public BackToolbar(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Other clicks and other contexts send no report, and super.onClick runs for every view
        // after any report.
        if (view == backIcon && getContext() instanceof NodeBasicActivity) {
            CommonUtil.sendBackClickUT("back_button", (NodeBasicActivity) getContext());
        }
        super.onClick(view);
    }
}
