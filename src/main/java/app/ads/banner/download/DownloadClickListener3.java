/*
 * Click listener that passes code 3 and its holder's ad to b_2.hnadsa and then to
 * WebPermissionsActivity.hnadsb; the sibling listeners differ only in this code.
 */
package app.ads.banner.download;

import android.view.View;

import com.hihonor.adsdk.banner.api.BannerBaseViewHolder;
import com.hihonor.adsdk.banner.api.PictureTextDownloadBannerViewHolder;
import com.hihonor.adsdk.base.r.b_2;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;

public final class DownloadClickListener3 implements android.view.View.OnClickListener {
    public final PictureTextDownloadBannerViewHolder viewHolder;

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so the ad always comes from the holder captured at
        // construction.
        BannerBaseViewHolder holder = viewHolder;
        b_2.hnadsa(3, holder.mBaseAd);
        WebPermissionsActivity.hnadsb(holder.mBaseAd, 3);
    }

    public DownloadClickListener3(PictureTextDownloadBannerViewHolder pictureTextDownloadBannerViewHolder) {
        this.viewHolder = pictureTextDownloadBannerViewHolder;
    }
}
