/*
 * Binds an ad's title and close control in the header of self-rendered cards. The constructor
 * finds both views, clears the close view's padding and registers it with the root view. bindAd
 * sets the title and shows the close view only when the ad's close flag is nonzero.
 */
package ads.feed.render.title;

import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.youku.video.R;

public class AdTitleCloseBinder {

    public final TextView titleView;
    public final AdFlagCloseView closeView;

    public AdTitleCloseBinder(PictureTextAdRootView adRootView) {
        titleView = adRootView.findViewById(R.id.ad_title);
        closeView = adRootView.findViewById(R.id.ad_close_view);

        closeView.setViewPadding(0, 0, 0, 0);
        adRootView.setAdCloseView(closeView);
    }

    public void bindAd(PictureTextExpressAd ad) {
        titleView.setText(ad.getTitle());
        if (ad.getCloseFlag() == 0) {
            // INVISIBLE keeps the close view's space in the layout, unlike GONE.
            closeView.setVisibility(View.INVISIBLE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }

    }
}
