/*
 * Adds an ad-flag label and a title to the base picture-text banner binding. Either view may be
 * absent from the layout, so each use checks for null. bindData sets the flag label, and
 * renderTextView shows the title or hides it.
 */
package com.hihonor.adsdk.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.youku.video.R;

public class PictureTextBannerViewHolder extends PictureTextBannerBaseViewHolder {
    private static final String AD_END_FIX = "·";

    private static final String TAG = "PictureTextBannerViewHolder";

    private final TextView mAdFlagView;

    private final TextView mTitleView;

    public PictureTextBannerViewHolder(View view) {
        super(view);
        mAdFlagView = (TextView) findView(R.id.ad_flag_view);
        mTitleView = (TextView) findView(R.id.ad_title);
    }

    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        if (mAdFlagView != null) {
            int adFlag = baseAd.getAdFlag();
            HiAdsLog.info(TAG, "bindData,adFlag: " + adFlag);
            // The "·" suffix is added only when the brand is non-empty and the flag is nonzero.
            // For example, flag 1 with a brand gives the flag string plus "·", while an empty
            // brand gives the bare string.
            String adFlagStr = !TextUtils.isEmpty(baseAd.getBrand()) && adFlag != 0
                    ? mContext.getResources().getString(R.string.ads_ad_flag) + AD_END_FIX :
                    mContext.getResources().getString(R.string.ads_ad_flag);
            mAdFlagView.setText(adFlagStr);
            // A zero flag hides the label even though its text was already set.
            mAdFlagView.setVisibility(adFlag == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void renderTextView() {
        super.renderTextView();
        if (mTitleView != null) {
            if (TextUtils.isEmpty(mBaseAd.getTitle())) {
                // 展示文案为空不显示
                HiAdsLog.info(TAG, "renderTextView,title is empty");
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(mBaseAd.getTitle());
                // Click type 2 and the click listener are attached only when a title is shown.
                mTitleView.setTag(R.id.ad_common_click_type_tag, 2);
                mTitleView.setOnClickListener(this::onTitleClick);
            }
        }
    }
}
