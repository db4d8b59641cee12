/*
 * Posted by BannerViewHolder to draw a banner ad's first image into its image view with rounded
 * corners sized by the yk_img_round_radius dimension. A null or empty image list loads nothing.
 */
package app.ad.view.banner;

import com.hihonor.youku.video.R;

import app.feed.player.util.FeedPlayerUtils;

import java.util.List;

public final class BannerAdTask implements Runnable {
    public final BannerViewHolder holder;
    public final List images;

    public BannerAdTask(BannerViewHolder viewHolder, List list) {
        this.holder = viewHolder;
        this.images = list;
    }

    @Override
    public final void run() {
        BannerViewHolder viewHolder = this.holder;
        List list = this.images;
        if (list != null) {
            if (!list.isEmpty()) {
                String url = (String) list.get(0);
                // The dimension is read in pixels and truncated to an int radius.
                int round = (int) viewHolder.context.getResources().getDimension(R.dimen.yk_img_round_radius);
                FeedPlayerUtils.loadRoundImage(viewHolder.context, url, viewHolder.imageView, round);
            }
        }
    }
}
