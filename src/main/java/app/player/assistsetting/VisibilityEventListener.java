/*
 * On each event it receives, shows the panel's distance layout, hides its distance image, and
 * returns false.
 */
package app.player.assistsetting;

import android.view.View;

public class VisibilityEventListener implements c.i0.z.j.f.b_2{

    public final AssistSettingView panel;

    public VisibilityEventListener(AssistSettingView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onHappen(c.i0.z.j.f.e_2 event) {
        c.i0.z.j.f.a_2 fail = (c.i0.z.j.f.a_2) event;
        panel.distanceLayout.setVisibility(View.VISIBLE);
        panel.distanceImageView.setVisibility(View.GONE);
        return false;
    }
}
