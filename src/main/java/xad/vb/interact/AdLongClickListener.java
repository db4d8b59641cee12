/*
 * Turns a long press on the ad frame into a state change on its controller.
 */
package xad.vb.interact;

import android.view.View;

import ads.vb.popup.VbAdController;

import com.youku.xadsdk.vb.view.AdFrameLayout;

public class AdLongClickListener implements View.OnLongClickListener {

    public final AdFrameLayout frameLayout;

    public AdLongClickListener(AdFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no controller the press does nothing but is still consumed. The controller is cast
        // to VbAdController and set to state 4; returning true consumes the long press so no click
        // follows it.
        AdFrameLayout.AdFrameController processor = this.frameLayout.adController;
        if (processor != null) {
            ((VbAdController)processor).setState(4);
        }
        return true;
    }
}
