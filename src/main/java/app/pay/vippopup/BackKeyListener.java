/*
 * Lets the back key close an inline pay view in the view scene by detaching it from the manager
 * and resetting its state to 0.
 */
package app.pay.vippopup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.paysdk.cashier.VipPayView;

public class BackKeyListener implements View.OnKeyListener {
    public final VipPayManager cashierManager;
    public final FrameLayout container;
    public final VipPayView payView;
    public final String scene;

    public BackKeyListener(VipPayManager vipPayManager, String scene, VipPayView vipPayView, FrameLayout frameLayout) {
        this.cashierManager = vipPayManager;
        this.scene = scene;
        this.payView = vipPayView;
        this.container = frameLayout;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        VipPayView vipPayView;
        // Code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only the release is handled. A null
        // scene, other keys, the key-down, or a view no longer in this container returns false.
        if (!"view".equalsIgnoreCase(this.scene) || keyCode != 4 || keyEvent.getAction() != 1 || (vipPayView = this.payView) == null || vipPayView.getParent() != this.container) {
            return false;
        }
        VipPayManager.detachView(this.cashierManager, this.payView);
        this.payView.setState(0);
        return true;
    }
}
