/*
 * Builds and fills the view for an interstitial ad's bottom floating panel and loads ad images
 * with reporting attached. createBottomFloatView inflates the given layout, picks a rounded
 * background from orientation and layout direction, then branches on the ad's promotion purpose:
 * either it shows the developer, permissions, privacy, version and source rows, or it shows only
 * the title. The link rows send their clicks through handleStartPage with a page-type number,
 * which records the action and then opens a web page of that type. loadImage is a separate entry
 * point that prefers the logo over the first image and passes the ad's report data to the loader.
 */
package com.hihonor.adsdk.interstitial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.image.ImageLoadTask;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.BaseActivity2;
import com.hihonor.adsdk.base.report.params.ReportRequestFactory;
import com.hihonor.adsdk.base.util.AvatarPresenter;
import com.hihonor.adsdk.base.util.DisplayUtils;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.youku.video.R;

/**
 * 插屏view构造器
 */
public final class InterstitialAdViewFactory {
    /**
     * log标签
     */
    private static final String TAG_LOG = "InterstitialAdViewFactory";
    /**
     * version的开头字符
     */
    private static final String VERSION_PREFIX = "v";

    /**
     * 创建底部弹窗view
     *
     * @param context    context
     * @param baseAd     广告对象
     * @param isUnfold   是否展开
     * @param id         布局id
     * @param isLandscape 是否横屏
     * @return View
     */
    public static View createBottomFloatView(Context context, BaseAd baseAd, boolean isUnfold, int id,
                                             boolean isLandscape) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the root's XML layout params are not applied
        // and the caller has to attach the returned view.
        View view = inflater.inflate(id, null);

        Drawable drawable;
        // Portrait uses the bottom-rounded background. Landscape uses the left-rounded variant in
        // right-to-left layouts and the right-rounded one otherwise.
        if (!isLandscape) {
            drawable = AvatarPresenter.createBackground(context, R.drawable.honor_ads_radius_buttom_bg);
        } else {
            drawable = AvatarPresenter.createBackground(context, DisplayUtils.isRtl()
                    ? R.drawable.honor_ads_radius_bg_left : R.drawable.honor_ads_radius_bg_right);
        }
        view.setBackground(drawable);

        ImageView adImgView = view.findViewById(R.id.ad_image);
        TextView adBrandView = view.findViewById(R.id.ad_brand);
        TextView developerNameView = view.findViewById(R.id.ad_company_name);
        View permissionsView = view.findViewById(R.id.ad_permissions);
        View privacyAgreementView = view.findViewById(R.id.ad_privacy);
        TextView introUrlView = view.findViewById(R.id.ad_source);
        TextView appVersionView = view.findViewById(R.id.ad_version);
        HnDownloadButton downloadBt = view.findViewById(R.id.ad_download);
        TextView adTitleView = view.findViewById(R.id.ad_title);

        // The brand is set in both branches below. The other rows depend on the promotion purpose.
        adBrandView.setText(baseAd.getBrand());

        // A purpose of 0 shows the app-info rows and hides the title. Any other value hides those
        // rows and shows only the title. Each branch applies its own landscape top margins.
        if (baseAd.getPromotionPurpose() == 0) {
            if (isLandscape) {
                setTopMargin(adImgView, (int) view.getResources().getDimension(R.dimen.honor_ads_land_download_ad_img_top_margin));
                setTopMargin(downloadBt, (int) view.getResources().getDimension(R.dimen.honor_ads_magic_dimens_element_vertical_large));
            }
            adTitleView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(baseAd.getDeveloperName())) {
                HiAdsLog.info(TAG_LOG, "developerName is empty");
                developerNameView.setVisibility(View.GONE);
            } else {
                developerNameView.setVisibility(View.VISIBLE);
                developerNameView.setText(baseAd.getDeveloperName());
            }

            if (TextUtils.isEmpty(baseAd.getPermissionsUrl())) {
                HiAdsLog.info(TAG_LOG, "permissionsUrl is empty");
                permissionsView.setVisibility(View.GONE);
            } else {
                permissionsView.setVisibility(View.VISIBLE);
                // Permissions clicks use page type 2. Privacy clicks below use type 1.
                permissionsView.setOnClickListener(v -> {
                    handleStartPage(2, baseAd);
                });
            }

            if (TextUtils.isEmpty(baseAd.getPrivacyAgreementUrl())) {
                HiAdsLog.info(TAG_LOG, "privacyAgreementUrl is empty");
                privacyAgreementView.setVisibility(View.GONE);
            } else {
                privacyAgreementView.setVisibility(View.VISIBLE);
                privacyAgreementView.setOnClickListener(v -> {
                    handleStartPage(1, baseAd);
                });
            }

            if (TextUtils.isEmpty(baseAd.getAppVersion())) {
                HiAdsLog.info(TAG_LOG, "appVersion is empty");
                appVersionView.setVisibility(View.GONE);
            } else {
                appVersionView.setVisibility(View.VISIBLE);
                // The prefix is prepended to the raw value, so "3.1.0" is shown as "v3.1.0".
                appVersionView.setText(VERSION_PREFIX + baseAd.getAppVersion());
            }

            // Whether the source row is shown, and its text and link, are decided separately by
            // intro URL or home page.
            setSourceView(introUrlView, baseAd);
        } else {
            if (isLandscape) {
                setTopMargin(adImgView, (int) view.getResources().getDimension(R.dimen.honor_ads_land_no_download_ad_img_top_margin));
                setTopMargin(downloadBt, (int) view.getResources().getDimension(R.dimen.honor_ads_magic_dimens_element_vertical_large_2));
            }
            developerNameView.setVisibility(View.GONE);
            permissionsView.setVisibility(View.GONE);
            privacyAgreementView.setVisibility(View.GONE);
            appVersionView.setVisibility(View.GONE);
            introUrlView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(baseAd.getTitle())) {
                HiAdsLog.info(TAG_LOG, "title is empty");
                adTitleView.setVisibility(View.GONE);
            } else {
                adTitleView.setVisibility(View.VISIBLE);
                adTitleView.setText(baseAd.getTitle());
            }
        }

        // A folded panel passes 1 as the button's second argument and an unfolded one passes 0.
        if (!isUnfold) {
            downloadBt.setBaseAd(baseAd, 1);
        } else {
            downloadBt.setBaseAd(baseAd, 0);
        }
        ImageLoadTask task = new ImageLoadTask(context, baseAd, adImgView);
        // The image load is posted to the view's message queue rather than run now. If the view is
        // not yet attached, Android holds the task until it is attached.
        view.post(task);
        return view;
    }

    /**
     * 处理跳转
     *
     * @param startPageType 跳转类型
     * @param baseAd        广告对象
     */
    private static void handleStartPage(int startPageType, BaseAd baseAd) {
        // Records the action with the same type number before opening the page. The types used are
        // 1 for privacy, 2 for permissions, 3 for home page and 4 for intro.
        HiAdsLog.d(TAG_LOG, "handleStartPage type = " + startPageType);
        BaseActivity2.trackAction(startPageType, baseAd);
        WebPermissionsActivity.startWebPage(baseAd, startPageType);
    }

    /**
     * 加载图片
     *
     * @param context         context
     * @param baseAd          广告对象
     * @param imageView       加载图片控件
     * @param trackUrl        曝光创意上报
     * @param imageCornerSize 圆角
     */
    public static void loadImage(Context context, BaseAd baseAd, final ImageView imageView, TrackUrl trackUrl,
                                 int imageCornerSize) {
        // With a null ad nothing is loaded and no reporting is set up.
        if (baseAd == null) {
            HiAdsLog.i(TAG_LOG, "InterstitialAdViewFactory#loadImage, baseAd is null");
            return;
        }
        String url = baseAd.getLogo();
        // The logo is preferred. When it is empty and the image list is non-empty, the first image
        // is used. When both are absent, the empty URL is still handed to the builder.
        if (TextUtils.isEmpty(url) && baseAd.getImages() != null && baseAd.getImages().size() > 0) {
            url = baseAd.getImages().get(0);
        }

        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context).setNeedReport(true).setUrl(url)
                .setBaseEventBean(ReportRequestFactory.ofBaseAd(baseAd)).setAdUnitId(baseAd.getAdUnitId())
                .setCornerRadius(imageCornerSize).setImageView(imageView);

        // The common tracking URLs of the given creative are attached to the load, alongside the
        // base event built from the ad.
        builder.setCommonTrackUrls(trackUrl.getCommons());
        GlideLoadBuild glideLoadBuild = builder.build();
        glideLoadBuild.loadImage();
    }

    /**
     * 来源view
     *
     * @param introUrlView introUrlView
     * @param baseAd       广告对象
     */
    private static void setSourceView(TextView introUrlView, BaseAd baseAd) {
        View.OnClickListener clickListener;
        // The intro URL wins over the home page. For example, an empty intro with a home page set
        // shows the source text and opens type 3. If both are empty, the row is hidden and no
        // listener is set.
        if (TextUtils.isEmpty(baseAd.getIntroUrl())) {
            HiAdsLog.info(TAG_LOG, "introUrl is empty");
            if (TextUtils.isEmpty(baseAd.getHomePage())) {
                HiAdsLog.info(TAG_LOG, "homePage is empty");
                introUrlView.setVisibility(View.GONE);
                return;
            } else {
                introUrlView.setVisibility(View.VISIBLE);
                introUrlView.setText(introUrlView.getContext().getText(R.string.ads_source_cn));
                clickListener = v -> {
                    handleStartPage(3, baseAd);
                };
            }

        } else {
            introUrlView.setVisibility(View.VISIBLE);
            introUrlView.setText(introUrlView.getContext().getText(R.string.ads_introduce_cn));
            clickListener = v -> {
                handleStartPage(4, baseAd);
            };
        }
        introUrlView.setOnClickListener(clickListener);
    }

    /**
     * setTopMargin
     *
     * @param view   view
     * @param margin margin
     */
    private static void setTopMargin(View view, int margin) {
        // The margin changes only when the child's params are margin params. Otherwise the view is
        // left as laid out. setLayoutParams re-applies the params so a new layout is requested.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = margin;
            view.setLayoutParams(params);
        }

    }
}
