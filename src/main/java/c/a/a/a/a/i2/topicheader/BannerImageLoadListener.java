/*
 * Success callback for the banner image load. Once a bitmap is available, it sets the banner
 * view's width from the image's aspect ratio at the view's current height, capped at that height,
 * then requests a new layout.
 */
package c.a.a.a.a.i2.topicheader;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

public class BannerImageLoadListener implements b_2 {

    public final TopicHeaderComponent.TopicHeaderItemHolder holder;

    public BannerImageLoadListener(TopicHeaderComponent.TopicHeaderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onHappen(e_2 event) {
        g_2 imgEvent = (g_2) event;
        Bitmap bmp = imgEvent.c.getBitmap();
        if (bmp != null) {
            // Keep the bitmap's aspect ratio at the view's height, but never wider than that height
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            // Multiplying before dividing keeps integer precision: for a view height of 100 and a
            // 300x150 bitmap, 100*300/150 = 200, then min(200, 100) gives 100; a 50x100 bitmap
            // gives 50.
            int rectWidth = holder.bannerImageView.getHeight() * bmpWidth / bmpHeight;
            int targetViewWidth = Math.min(rectWidth, holder.bannerImageView.getHeight());
            ViewGroup.LayoutParams layoutParams = holder.bannerImageView.getLayoutParams();
            layoutParams.width = targetViewWidth;
            // Changing the layout params alone does not resize the view; the layout request
            // applies the new width.
            holder.bannerImageView.requestLayout();
        }
        return false;
    }
}
