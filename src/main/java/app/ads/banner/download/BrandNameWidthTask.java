/*
 * Runnable that caps a download banner holder's brand-name text view at three quarters of the
 * given view's measured width, after logging that width.
 */
package app.ads.banner.download;

import android.view.View;

import com.hihonor.adsdk.banner.api.PictureTextBannerBaseViewHolder;
import com.hihonor.adsdk.banner.api.PictureTextDownloadBannerViewHolder;
import com.hihonor.adsdk.base.log.HiAdsLog;

import java.util.Objects;

public final class BrandNameWidthTask implements java.lang.Runnable {
    public final PictureTextDownloadBannerViewHolder viewHolder;
    public final View view;

    @Override
    public final void run() {
        PictureTextBannerBaseViewHolder holder = viewHolder;
        View view = this.view;
        // A null holder throws NullPointerException here, before the view is read.
        Objects.requireNonNull(holder);
        // Reads 0 if the view has not been measured yet, and the cap then becomes 0.
        int measuredWidth = view.getMeasuredWidth();
        HiAdsLog.info("PictureTextDownloadBannerViewHolder", "renderDownloadTextView#containerMeasuredWidth = %s",
                measuredWidth);
        // The cast truncates: a measured width of 1001 gives 750.75, so the max width is 750.
        holder.mBrandNameTextView.setMaxWidth((int) (measuredWidth * 0.75));
    }

    public BrandNameWidthTask(PictureTextDownloadBannerViewHolder pictureTextDownloadBannerViewHolder, View view) {
        this.viewHolder = pictureTextDownloadBannerViewHolder;
        this.view = view;
    }
}
