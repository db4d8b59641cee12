/*
 * Binds a downloadable-app ad to a picture-and-text banner, adding an ad-flag badge and app detail
 * rows on top of the base holder's rendering. The constructor looks up each extra view once.
 * bindData styles the flag badge, and renderTextView fills the version, developer, privacy,
 * permission, source and brand views. Each row is shown only when its ad field is non-empty and is
 * set to GONE otherwise. Click handling for the rows is handed to separate listener objects that
 * receive this holder.
 */
package com.hihonor.adsdk.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ads.banner.download.BrandNameWidthTask;
import app.ads.banner.download.DownloadClickListener3;
import app.ads.banner.download.DownloadClickListener4;
import app.ads.banner.download.DownloadClickListener2;
import app.ads.banner.download.DownloadClickListener1;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.util.DisplayUtils;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.youku.video.R;

public class PictureTextDownloadBannerViewHolder extends PictureTextBannerBaseViewHolder {

    private static final String TAG = "PictureTextDownloadBannerViewHolder";

    private static final double BRAND_WIDTH_RATIO = 0.75;

    private static final String VERSION_PRE_FIX = "v";

    private final AdFlagCloseView mAdFlagView;

    private final TextView mVersionView;

    private final TextView mCompanyView;

    private final TextView mPrivacyView;

    private final TextView mPermissionView;

    private final TextView mSourceView;

    /**
     * Any of these lookups may return null when the inflated layout lacks that id, so every later
     * step checks its view for null before touching it.
     */
    public PictureTextDownloadBannerViewHolder(View convertview) {
        super(convertview);
        mAdFlagView = (AdFlagCloseView) findView(R.id.ad_flag_view);
        mVersionView = (TextView) findView(R.id.ad_version);
        mCompanyView = (TextView) findView(R.id.ad_company_name);
        mPrivacyView = (TextView) findView(R.id.ad_privacy);
        mPermissionView = (TextView) findView(R.id.ad_permissions);
        mSourceView = (TextView) findView(R.id.ad_source);
    }

    @Override
    public void bindData(BaseAd baseAd) {
        // The base binding runs first, and only the flag badge's look and visibility are changed
        // afterwards.
        super.bindData(baseAd);
        if (mAdFlagView != null) {
            mAdFlagView.setRectCornerRadius(0f);
            // The badge background is chosen from the current dark-mode state on each bind, so a
            // rebind after a theme change picks up the other color.
            int bgColor = DisplayUtils.isDarkMode()
                    ? 0x33FFFFFF
                    : 0x33000000;
            mAdFlagView.setBgColor(bgColor);
            mAdFlagView.setViewPadding(DisplayUtils.dpToPx(2f), 0,
                    DisplayUtils.dpToPx(2f), 0);
            // 0表示不显示标识，1表示显示标识
            HiAdsLog.info(TAG,"bindData,adFlag: " + baseAd.getAdFlag());
            // Only an adFlag of exactly 0 hides the badge; any other value shows it, not just 1.
            mAdFlagView.setVisibility(baseAd.getAdFlag() == 0
                    ? View.GONE
                    : View.VISIBLE);
        }
    }

    @Override
    public void renderTextView() {
        // The base text rendering runs first, then the detail rows; the rows read mBaseAd, which
        // must already be set by bindData.
        super.renderTextView();
        initVersionView();
        initDeveloperName();
        initPrivacyView();
        initPermissionView();
        // setSourceView has no null check of its own, so this guard must stay in place around the
        // call.
        if (mSourceView != null) {
            setSourceView();
        }
        // The brand step runs last, after all sibling rows have their final visibility and text.
        initBrandTextView();
    }

    private void initBrandTextView() {
        if (mBrandNameTextView != null && !TextUtils.isEmpty(mBaseAd.getBrand())) {
            // The view is tagged with click type 2 before it is wired to the shared onAdViewClick
            // handler.
            mBrandNameTextView.setTag(R.id.ad_common_click_type_tag,
                    Integer.valueOf(2));
            mBrandNameTextView.setOnClickListener(this::onAdViewClick);
            View bannerText = findView(R.id.banner_text);
            if (bannerText != null) {
                // The width task is posted to the banner text view's message queue rather than run
                // at once, so it runs after the current pass instead of before it.
                bannerText.post(new BrandNameWidthTask(this, bannerText));
            }
        }
    }

    private void initVersionView() {
        if (mVersionView != null) {
            if (TextUtils.isEmpty(mBaseAd.getAppVersion())) {
                HiAdsLog.info(TAG,"initVersionView,appVersion is empty");
                mVersionView.setVisibility(View.GONE);
            } else {
                mVersionView.setVisibility(View.VISIBLE);
                // For example, an appVersion of "2.3" is shown as "v2.3".
                String version = VERSION_PRE_FIX + mBaseAd.getAppVersion();
                mVersionView.setText(version);
            }
        }

    }

    private void initDeveloperName() {
        if (mCompanyView != null) {
            if (TextUtils.isEmpty(mBaseAd.getDeveloperName())) {
                HiAdsLog.info(TAG,"initDeveloperName,developerName is empty");
                mCompanyView.setVisibility(View.GONE);
            } else {
                mCompanyView.setVisibility(View.VISIBLE);
                mCompanyView.setText(mBaseAd.getDeveloperName());
            }
        }

    }

    private void initPrivacyView() {
        if (mPrivacyView != null) {
            if (TextUtils.isEmpty(mBaseAd.getPrivacyAgreementUrl())) {
                HiAdsLog.info(TAG,"initPrivacyView,privacyAgreementUrl is empty");
                mPrivacyView.setVisibility(View.GONE);
            } else {
                mPrivacyView.setVisibility(View.VISIBLE);
                // A click listener is attached only when a privacy URL exists; a hidden row keeps
                // whatever listener it had before.
                mPrivacyView.setOnClickListener(new DownloadClickListener1(this));
            }
        }

    }

    private void initPermissionView() {
        if (mPermissionView != null) {
            if (TextUtils.isEmpty(mBaseAd.getPermissionsUrl())) {
                HiAdsLog.info(TAG,"initPermissionView,permissionsUrl is empty");
                mPermissionView.setVisibility(View.GONE);
            } else {
                mPermissionView.setVisibility(View.VISIBLE);
                mPermissionView.setOnClickListener(new DownloadClickListener2(this));
            }
        }

    }

    private void setSourceView() {
        // The intro URL takes precedence over the home page. With an intro URL the introduce label
        // is shown; with only a home page the source label is shown; with neither, the row is
        // hidden.
        if (TextUtils.isEmpty(mBaseAd.getIntroUrl())) {
            HiAdsLog.info(TAG,"setSourceView,introUrl is empty");
            if (TextUtils.isEmpty(mBaseAd.getHomePage())) {
                HiAdsLog.info(TAG,"setSourceView,homePage is empty");
                mSourceView.setVisibility(View.GONE);
            } else {
                mSourceView.setVisibility(View.VISIBLE);
                // The label text comes from string resources, so it follows the app's locale
                // resources rather than the ad data.
                mSourceView.setText(mContext.getText(R.string.ads_source_cn));
                mSourceView.setOnClickListener(new DownloadClickListener3(this));
            }
        } else {
            mSourceView.setVisibility(View.VISIBLE);
            mSourceView.setText(mContext.getText(R.string.ads_introduce_cn));
            mSourceView.setOnClickListener(new DownloadClickListener4(this));
        }
    }

}
