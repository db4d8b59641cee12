// Stand-in for the Honor ad SDK's picture-text ad view holder (com.hihonor.adsdk.picturetextad.holder):
// binds an ad's title, brand, "ad" dot and pictures to the views its layout has (views the layout
// lacks are skipped).
package com.hihonor.adsdk.picturetextad.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.params.ReportRequestFactory;
import com.hihonor.adsdk.base.ui.adapter.AdViewAdapter;
import com.hihonor.youku.video.R;

import java.util.List;

public abstract class PictureBaseViewHolder extends AdViewAdapter.ViewHolder {
    public final View rootView;
    public final Context mContext;
    public final TextView mTitleTextView;
    public final TextView mBrandTextView;
    public final TextView mDot;
    public BaseAd mBaseAd;

    public PictureBaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.mContext = itemView.getContext();
        this.mTitleTextView = itemView.findViewById(R.id.ad_title);
        this.mBrandTextView = itemView.findViewById(R.id.ad_brand);
        this.mDot = itemView.findViewById(R.id.ad_label);
    }

    /** Shows the ad: title, brand and dot (the pictures are up to each layout's holder). */
    public void bindData(BaseAd data) {
        mBaseAd = data;
        if (data == null) {
            return;
        }
        if (mTitleTextView != null) {
            mTitleTextView.setText(data.getTitle());
        }
        initBrand(data);
        if (mDot != null) {
            initDot(data);
        }
    }

    public void initBrand(BaseAd baseAd) {
        if (mBrandTextView != null && baseAd != null) {
            mBrandTextView.setText(TextUtils.isEmpty(baseAd.getBrand()) ? baseAd.getDeveloperName() : baseAd.getBrand());
        }
    }

    public void initDot(BaseAd baseAd) {
        mDot.setVisibility(baseAd.getAdFlag() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Loads picture index of the urls into the image view (nothing when the index is out of range). */
    public void loadImage(Context context, BaseAd baseAd, List<String> urls, int index, ImageView imageView,
            TrackUrl trackUrl) {
        if (imageView == null || urls == null || index < 0 || index >= urls.size()) {
            return;
        }
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context)
                .setNeedReport(true)
                .setUrl(urls.get(index))
                .setBaseEventBean(ReportRequestFactory.ofBaseAd(baseAd))
                .setAdUnitId(baseAd == null ? null : baseAd.getAdUnitId())
                .setImageView(imageView);
        if (trackUrl != null) {
            builder.setCommonTrackUrls(trackUrl.getCommons());
        }
        builder.build().loadImage();
    }

    /** Lets the brand text take the width its row leaves (the brand is cut with an ellipsis). */
    public void requestDeveloperMaxWidth() {
        if (mBrandTextView == null || rootView == null) {
            return;
        }
        rootView.post(() -> {
            int width = rootView.getWidth();
            if (width > 0) {
                mBrandTextView.setMaxWidth(width / 2);
                mBrandTextView.setEllipsize(TextUtils.TruncateAt.END);
                mBrandTextView.setSingleLine(true);
            }
        });
    }
}
