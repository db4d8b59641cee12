/*
 * Image-only banner view, which BannerLoader builds for the home banner slot. The constructor
 * inflates the image layout. bindAd gives the ad to the SDK root view and posts a BannerImageTask
 * to draw the first image.
 */
package app.ad.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.banner.api.BannerAdRootView;
import com.hihonor.ads.banner.api.BannerExpressAd;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.youku.video.R;

import java.util.List;

public class BannerImageViewHolder implements BannerAdView {
    public final Context context;
    public final ImageView imageView;
    public final BannerAdRootView rootView;
    public final View view;

    public BannerImageViewHolder(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.honor_ads_yk_self_render_banner_img_layout, null);
        rootView = v.findViewById(R.id.ad_layout);
        imageView = v.findViewById(R.id.ad_image);
        view = v;
    }

    @Override
    public void bindAd(BannerExpressAd ad) {
        rootView.setAd(ad);
        final List imgList = ad.getImages();
        // Posting defers the image load to the view's message queue instead of running it inside
        // bindAd.
        view.post(new BannerImageTask(this, imgList));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setDislikeItemClickListener(DislikeItemClickListener listener) {
    }
}
