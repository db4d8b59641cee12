// Stand-in for the Honor ad SDK's splash view binding (outside SDK): the logo row of the splash
// ad: the frame an app's own logo area goes into and the default logo image.
package honor.ads.splash.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.youku.video.R;

public final class SplashLogoBinding {
    public final ViewGroup logoContainer;
    public final ImageView defaultLogoView;

    public SplashLogoBinding(ViewGroup logoContainer, ImageView defaultLogoView) {
        this.logoContainer = logoContainer;
        this.defaultLogoView = defaultLogoView;
    }

    /** The binding of the splash layout's logo views; null when the layout lacks them. */
    public static SplashLogoBinding bind(View root) {
        ViewGroup container = root.findViewById(R.id.ads_leave_blank_icon_image_layout);
        ImageView logo = root.findViewById(R.id.ads_leave_blank_icon_img);
        return container == null || logo == null ? null : new SplashLogoBinding(container, logo);
    }
}
