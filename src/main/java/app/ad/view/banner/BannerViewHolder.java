/*
 * Full banner view with title, image, download button and close control. The constructor inflates
 * the layout and registers the close view with the SDK root view. bindAd gives the ad to the root
 * view and the download button, sets the title and posts a BannerAdTask that draws the first
 * image. Dislike listeners go straight to the root view.
 */
package app.ad.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.banner.api.BannerAdRootView;
import com.hihonor.ads.banner.api.BannerExpressAd;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.youku.video.R;

import java.util.List;

public class BannerViewHolder implements BannerAdView {
    public final Context context;
    public final ImageView imageView;
    public AdFlagCloseView closeView;
    public final HnDownloadButton downloadButton;
    public final TextView titleView;
    public final BannerAdRootView rootView;
    public final View view;

    public BannerViewHolder(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.honor_ads_yk_self_render_banner_layout, null);
        rootView = v.findViewById(R.id.ad_layout);
        titleView = v.findViewById(R.id.ad_title);
        imageView = v.findViewById(R.id.ad_image);
        downloadButton = v.findViewById(R.id.ad_download);
        // The close view is handed to the root view once, at construction, and also kept in a
        // field.
        rootView.setAdCloseView(closeView = v.findViewById(R.id.ad_close_view));
        view = v;
    }

    @Override
    public void bindAd(BannerExpressAd ad) {
        rootView.setAd(ad);
        titleView.setText(ad.getTitle());
        downloadButton.setBaseAd(ad);
        final List imgList = ad.getImages();
        // Image loading runs later from the view's queue, after the title and button are already
        // set.
        view.post(new BannerAdTask(this, imgList));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setDislikeItemClickListener(DislikeItemClickListener listener) {
        rootView.setDislikeItemClickListener(listener);
    }
}
