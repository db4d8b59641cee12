/*
 * Draws the first image of an image-only banner into BannerImageViewHolder's image view, rounded
 * by the yk_img_round_radius dimension. A null or empty list does nothing. It runs from the view's
 * message queue after bindAd posts it.
 */
package app.ad.view.banner;

import com.hihonor.youku.video.R;

import app.feed.player.util.FeedPlayerUtils;

import java.util.List;

public final class BannerImageTask implements Runnable {
    public final BannerImageViewHolder holder;
    public final List images;

    public BannerImageTask(BannerImageViewHolder imageViewHolder, List list) {
        this.holder = imageViewHolder;
        this.images = list;
    }

    @Override
    public final void run() {
        BannerImageViewHolder imageViewHolder = this.holder;
        List list = this.images;
        if (list != null) {
            if (!list.isEmpty()) {
                String url = (String) list.get(0);
                int round = (int) imageViewHolder.context.getResources().getDimension(R.dimen.yk_img_round_radius);
                FeedPlayerUtils.loadRoundImage(imageViewHolder.context, url, imageViewHolder.imageView, round);
            }
        }
    }
}
