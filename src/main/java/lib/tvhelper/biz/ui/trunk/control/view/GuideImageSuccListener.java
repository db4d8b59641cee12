package lib.tvhelper.biz.ui.trunk.control.view;

import android.view.View;

import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelGuideView;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

/**
 * An image of the guide row loaded: the row is shown (it stays hidden while no image is there).
 */
public class GuideImageSuccListener implements b_2<g_2> {
    public final ControlPanelGuideView guideView;

    public GuideImageSuccListener(ControlPanelGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public boolean onHappen(g_2 event) {
        if (guideView.guideRowLayout != null) {
            guideView.guideRowLayout.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
