/*
 * Creates each child of the user-info image switcher: a switch image view built from the
 * switcher's context that fills its frame layout.
 */
package app.vip.userinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.youku.vip.ui.component.userinfo.UserInfoImageSwitcher;

public class UserInfoImageFactory implements ViewSwitcher.ViewFactory {
    public final UserInfoImageSwitcher switcher;

    public UserInfoImageFactory(UserInfoImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public View makeView() {
        UserInfoImageSwitcher.SwitchImageView textView = new UserInfoImageSwitcher.SwitchImageView(switcher.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // FIT_XY scales width and height independently, so the image fills the view even if that
        // distorts its proportions.
        textView.setScaleType(ImageView.ScaleType.FIT_XY);
        return textView;
    }
}
