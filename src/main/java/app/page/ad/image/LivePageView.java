package app.page.ad.image;

import android.content.Context;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;

import java.util.List;

import app.feed.util2.ImageUtils;

/**
 * Loads an ad's picture into its image view; posted to the view so that it runs once the view is
 * laid out. The ad's tracking URLs stay with the task for the view's reporting.
 */
public class LivePageView implements Runnable {
    public final Context context;
    public final BaseAd baseAd;
    public final ImageView imageView;
    public final TrackUrl trackUrl;

    public LivePageView(Context context, BaseAd baseAd, ImageView imageView, TrackUrl trackUrl) {
        this.context = context;
        this.baseAd = baseAd;
        this.imageView = imageView;
        this.trackUrl = trackUrl;
    }

    @Override
    public void run() {
        if (baseAd == null || imageView == null) {
            return;
        }
        List<String> images = baseAd.getImages();
        if (images == null || images.isEmpty()) {
            return;
        }
        ImageUtils.loadImage(imageView, images.get(0));
    }
}
