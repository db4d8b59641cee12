/*
 * Adapter holding one picture-text ad, whose view holder adds the ad image view, looked up by id,
 * to the shared picture-text views.
 */
package app.feed.picturetext;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.youku.video.R;

/**
 * 负责绑定数据和布局
 * <p>
 */
public class PictureTextDownloadAdapter extends AdAdapterBase<PictureTextDownloadAdapter.PictureTextDownloadViewHolder> {

    public final PictureTextExpressAd ad;

    public PictureTextDownloadAdapter(PictureTextExpressAd ad) {
        this.ad = ad;
    }

    public static class PictureTextDownloadViewHolder extends PictureTextViewHolderBase {

        public final ImageView adImageView;

        public PictureTextDownloadViewHolder(View itemView) {
            super(itemView);

            // Null when the item layout has no such view; PictureImageLoadTask checks for this
            // before loading an image.
            adImageView = findView(R.id.ad_image);
        }

    }
}
