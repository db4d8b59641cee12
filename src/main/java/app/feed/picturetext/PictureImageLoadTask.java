/*
 * Sizes a picture-text ad's image, auto-size layout and title views to the item view's measured
 * width, then loads the ad's first image into the image view with rounded corners. Because it
 * reads the measured width, it has to run after the item view has been measured; before that the
 * width is zero and every view gets sized to zero.
 */
package app.feed.picturetext;

import android.content.Context;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.log.HiAdsLog;

import app.seltenex.util.SelteNexUtils;

import java.util.List;

public class PictureImageLoadTask implements Runnable {

    public final PictureTextDownloadAdapter.PictureTextDownloadViewHolder holder;
    public final PictureTextExpressAd ad;

    public PictureImageLoadTask(final PictureTextDownloadAdapter.PictureTextDownloadViewHolder holder, PictureTextExpressAd ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void run() {
        final Context context = this.holder.itemView.getContext();
        // Width-to-height ratio of the image; a missing or non-positive proportion falls back to
        // 16:9.
        float demission = this.ad.getProportion() <= 0 ? 16 / 9F : this.ad.getProportion();
        int adWidth = this.holder.itemView.getMeasuredWidth();

        this.holder.setViewWidth(this.holder.adImageView, adWidth);

        // Height follows from the ratio: a 1080 px width at 16:9 (about 1.778) gives (int)(1080 /
        // 1.778) = 607 px.
        this.holder.setViewHeight(this.holder.adImageView, (int) (adWidth / demission));
        this.holder.setViewWidth(this.holder.autoSizeLayout, adWidth);
        this.holder.setViewWidth(this.holder.titleView, adWidth);

        // load the first image of the ad into the image view
        BaseExpressAd baseAd = this.ad;
        List<String> images = baseAd.getImages();
        ImageView adImageView = this.holder.adImageView;
        HiAdsLog.i("PictureDownloadViewHolder", "Call load image.");
        if (baseAd != null && adImageView != null) {
            // Uses the first image URL, or null when the list is null or empty, and rounds corners
            // by the holder's corner radius truncated to an int.
            SelteNexUtils.loadRoundedImage(context, images != null && images.size() > 0 ? images.get(0) : null,
                    adImageView, (int) this.holder.cornerRadius);
        } else {
            HiAdsLog.w("PictureDownloadViewHolder", "baseAd or adImageView is null!");
        }
    }
}
