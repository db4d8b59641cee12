// Stand-in for the Honor ad SDK's image loading (com.hihonor.adsdk.base.net.glide, Glide there):
// fetches an ad image on a background thread and shows it in the view with rounded corners. The
// report fields are kept for the SDK's load reports, which are not sent here.
package com.hihonor.adsdk.base.net.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlideLoadBuild {
    private static final String TAG = "GlideLoadBuild";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final Context context;
    private final boolean needReport;
    private final String url;
    private final AdEventParams baseEventBean;
    private final String adUnitId;
    private final int cornerRadius;
    private final WeakReference<ImageView> imageViewRef;
    private final List<String> commonTrackUrls;

    private GlideLoadBuild(Builder builder) {
        this.context = builder.context;
        this.needReport = builder.needReport;
        this.url = builder.url;
        this.baseEventBean = builder.baseEventBean;
        this.adUnitId = builder.adUnitId;
        this.cornerRadius = builder.cornerRadius;
        this.imageViewRef = new WeakReference<>(builder.imageView);
        this.commonTrackUrls = builder.commonTrackUrls;
    }

    public boolean isNeedReport() {
        return needReport;
    }

    public AdEventParams getBaseEventBean() {
        return baseEventBean;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<String> getCommonTrackUrls() {
        return commonTrackUrls;
    }

    /** Fetches the image and shows it in the image view (if that view is still there). */
    public void loadImage() {
        final ImageView imageView = imageViewRef.get();
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = fetch(url);
            final ImageView target = imageViewRef.get();
            if (bitmap == null || target == null) {
                return;
            }
            target.post(() -> {
                if (cornerRadius > 0) {
                    Context ctx = context != null ? context : target.getContext();
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), bitmap);
                    drawable.setCornerRadius(cornerRadius);
                    target.setImageDrawable(drawable);
                } else {
                    target.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "load image failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static class Builder {
        private Context context;
        private boolean needReport;
        private String url;
        private AdEventParams baseEventBean;
        private String adUnitId;
        private int cornerRadius;
        private ImageView imageView;
        private List<String> commonTrackUrls = new ArrayList<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setNeedReport(boolean needReport) {
            this.needReport = needReport;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBaseEventBean(AdEventParams baseEventBean) {
            this.baseEventBean = baseEventBean;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setCommonTrackUrls(List<String> commonTrackUrls) {
            this.commonTrackUrls = commonTrackUrls == null ? new ArrayList<>() : commonTrackUrls;
            return this;
        }

        public GlideLoadBuild build() {
            return new GlideLoadBuild(this);
        }
    }
}
