/*
 * Limits the hint switcher's width to the hint row's width, minus the info icon when it is
 * visible. Example: a 300 px row with a 40 px icon shrinks a 280 px switcher to 260 px.
 */
package app.vip.userinfo;

import android.view.View;

import com.youku.vip.ui.component.userinfo.UserInfoSubSign;

public class UserInfoSignWidthTask implements Runnable {
    public final UserInfoSubSign sign;

    public UserInfoSignWidthTask(UserInfoSubSign sign) {
        this.sign = sign;
    }

    @Override
    public void run() {
        int maxWidth = sign.hintRoot.getWidth() - (sign.infoIcon.getVisibility() == View.VISIBLE ? sign.infoIcon.getWidth() : 0);
        if (sign.hintSwitcher.getWidth() > maxWidth) {
            sign.hintSwitcher.setWidth(maxWidth);
        }
    }
}
