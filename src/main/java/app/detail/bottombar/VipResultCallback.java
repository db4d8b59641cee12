/*
 * Receives the VIP check started for component 3 in BottomBarHelper and sends local action 3 when
 * it is allowed, or action 6 when it is not.
 */
package app.detail.bottombar;

import app.vip.power.UserActionListener;

public class VipResultCallback implements UserActionListener.BooleanCallback {
    public final BottomBarHelper owner;

    public VipResultCallback(BottomBarHelper bottomBarHelper) {
        this.owner = bottomBarHelper;
    }

    @Override
    public void onResult(boolean allowed) {
        if (allowed) {
            this.owner.sendLocalAction(3, null);
        } else {
            this.owner.sendLocalAction(6, null);
        }
    }
}
