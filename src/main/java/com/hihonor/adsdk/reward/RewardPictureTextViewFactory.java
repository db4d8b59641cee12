/*
 * Builds picture-and-text views for a rewarded ad in three placements: the play-finish page, the
 * landing page and the portrait page. Each create method picks a layout by whether the ad's
 * promotion purpose is 0, the download variant. It then binds the download button, schedules image
 * loading and fills the text fields through initAdFactorText, initAdHyperLinkText and
 * initSourceView. An empty value hides its field. Each clickable link is routed through
 * handleStartPage with its own type code.
 */
package com.hihonor.adsdk.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.page.ad.image.LivePageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.BaseActivity2;
import com.hihonor.adsdk.base.util.ViewDividerHelper;
import com.hihonor.adsdk.base.widget.RadiusConstrainLayout;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.youku.video.R;

import java.util.Objects;

public final class RewardPictureTextViewFactory {
    private static final String TAG_LOG = "VideoAdPictureTextFactory";

    /**
     * These keys appear only in the "is empty" log messages and never reach the view.
     */
    private static final String STRING_TITLE = "title";

    private static final String STRING_DEVELOPER = "developer";

    private static final String STRING_APP_INTRO = "appIntro";

    private static final String STRING_PERMISSION = "permissionsUrl";

    private static final String STRING_PRIVACY_AGREEMENT = "privacyAgreementUrl";

    private static final String STRING_APP_VERSION = "appVersion";

    private static final String STRING_BRAND = "brand";

    private static final String VERSION_PRE_FIX = "v";

    /**
     * From outside calls, obtain the current view of the progress page.
     *
     * @param context Activity context control
     * @param baseAd Advertising object class
     * @return Obtain the image and text view of the current progress page.
     */
    public static View createPictureTextViewForFinishPage(Context context, BaseAd baseAd) {
        // A null ad returns a null view instead of throwing, so callers must check the result
        // before adding it.
        if (Objects.isNull(baseAd)) {
            HiAdsLog.info(TAG_LOG, "createPictureTextViewForFinishPage,baseAd is null");
            return null;
        }
        // A promotion purpose of 0 selects the download layout and adds the developer, version,
        // privacy, permission and source fields. Any other value uses the plain layout, which
        // shows a title instead.
        boolean isDownload = baseAd.getPromotionPurpose() == 0;
        HiAdsLog.info(TAG_LOG, MiscUtils.concat("createPictureTextViewForFinishPage,isDownload:",
            isDownload));
        int layoutId = isDownload ? R.layout.honor_ads_reward_pt_playfinish_download_big :
                R.layout.honor_ads_reward_pt_play_finish_big;
        // With a null parent, the layout root's own layout_* attributes are not applied, so the
        // caller must attach and size the returned view.
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        // Each create method calls initButton and loadImage, so every layout it inflates must
        // contain R.id.ad_download and R.id.ad_image; otherwise findViewById returns null.
        initButton(itemView, baseAd);
        loadImage(context, baseAd, baseAd.getTrackUrl(), itemView);
        // Passing false means an empty brand is collapsed with GONE instead of keeping its space.
        initAdFactorText(itemView, R.id.ad_brand, false, STRING_BRAND, baseAd.getBrand());
        if (isDownload) {
            initAdFactorText(itemView, R.id.ad_company_name, false, STRING_DEVELOPER,
                    baseAd.getDeveloperName());
            // Non-empty version text is prefixed with "v", e.g. "1.2" becomes "v1.2".
            initAdFactorText(itemView, R.id.ad_version,
                    false, STRING_APP_VERSION,
                    formatVersion(baseAd.getAppVersion()));
            initAdHyperLinkText(itemView, R.id.ad_privacy, false, STRING_PRIVACY_AGREEMENT,
                    baseAd.getPrivacyAgreementUrl(), 1, baseAd);
            initAdHyperLinkText(itemView, R.id.ad_permissions, false, STRING_PERMISSION,
                    baseAd.getPermissionsUrl(), 2, baseAd);
            // Always passes false, so an ad with neither an intro URL nor a home page loses the
            // source field and its space.
            initSourceView(itemView, baseAd, false);
        }else {
            initAdFactorText(itemView, R.id.ad_title, false, STRING_TITLE, baseAd.getTitle());
        }
        return itemView;
    }

    /**
     * Obtain the current view of the landing page from the outside.
     *
     * @param context Activity context control
     * @param baseAd Advertising object class
     * @return Obtain the image and text view of the current landing page.
     */
    public static View createPictureTextViewForLandPage(Context context, BaseAd baseAd) {
        if (Objects.isNull(baseAd)) {
            HiAdsLog.info(TAG_LOG, "createPictureTextViewForLandPage,baseAd is null");
            return null;
        }
        boolean isDownload = baseAd.getPromotionPurpose() == 0;
        HiAdsLog.info(TAG_LOG, MiscUtils.concat("createPictureTextViewForLandPage,isDownload:",
            isDownload));
        // Apart from these two layouts and the log text, this method follows the same steps as the
        // finish-page method.
        int layoutId = isDownload ? R.layout.honor_ads_reward_pt_right_download_big :
                R.layout.honor_ads_reward_pt_right_big;
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        initButton(itemView, baseAd);
        loadImage(context, baseAd, baseAd.getTrackUrl(), itemView);
        initAdFactorText(itemView, R.id.ad_brand, false, STRING_BRAND, baseAd.getBrand());
        if (isDownload) {
            initAdFactorText(itemView, R.id.ad_company_name, false, STRING_DEVELOPER,
                    baseAd.getDeveloperName());
            initAdFactorText(itemView, R.id.ad_version,
                    false, STRING_APP_VERSION,
                    formatVersion(baseAd.getAppVersion()));
            initAdHyperLinkText(itemView, R.id.ad_privacy, false, STRING_PRIVACY_AGREEMENT,
                    baseAd.getPrivacyAgreementUrl(), 1, baseAd);
            initAdHyperLinkText(itemView, R.id.ad_permissions, false, STRING_PERMISSION,
                    baseAd.getPermissionsUrl(), 2, baseAd);
            initSourceView(itemView, baseAd, false);
        }else {
            initAdFactorText(itemView, R.id.ad_title, false, STRING_TITLE, baseAd.getTitle());
        }
        return itemView;
    }

    /**
     * Unlike the other two pages, this one rounds the container corners first and shows brand and
     * title for every ad. Download ads also get the factor fields and their dividers.
     */
    public static View createPictureTextViewForPortraitPage(Context context, BaseAd baseAd) {
        if (Objects.isNull(baseAd)) {
            HiAdsLog.info(TAG_LOG, "createPictureTextViewForPortraitPage,baseAd is null");
            return null;
        }
        boolean isDownload = baseAd.getPromotionPurpose() == 0;
        HiAdsLog.info(TAG_LOG,
            MiscUtils.concat("createPictureTextViewForPortraitPage,isDownload:", isDownload));
        int layoutId = isDownload ? R.layout.honor_ads_video_pt_bottom_download_big :
                R.layout.honor_ads_video_pt_bottom_big;
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        initViewGroupRadius(context, itemView);
        initButton(itemView, baseAd);
        loadImage(context, baseAd, baseAd.getTrackUrl(), itemView);
        // Passing true keeps an empty brand or title INVISIBLE, so the layout still reserves its
        // space.
        initAdFactorText(itemView, R.id.ad_brand, true, STRING_BRAND, baseAd.getBrand());
        initAdFactorText(itemView, R.id.ad_title, true, STRING_TITLE, baseAd.getTitle());

        if (isDownload) {
            initAdFactorText(itemView, R.id.ad_company_name, false, STRING_DEVELOPER,
                    baseAd.getDeveloperName());
            initAdFactorText(itemView, R.id.ad_version,
                    false, STRING_APP_VERSION,
                    formatVersion(baseAd.getAppVersion()));
            initAdHyperLinkText(itemView, R.id.ad_privacy, false, STRING_PRIVACY_AGREEMENT,
                    baseAd.getPrivacyAgreementUrl(), 1, baseAd);
            initAdHyperLinkText(itemView, R.id.ad_permissions, false, STRING_PERMISSION,
                    baseAd.getPermissionsUrl(), 2, baseAd);
            initSourceView(itemView, baseAd, false);
            // Called only after every factor field has had its visibility set above.
            initSeparatorView(itemView);
        }
        return itemView;
    }

    /**
     * @param type Platform type. 2: permission. 1: Agreement
     * @param baseAd baseAd
     */
    private static void handleStartPage(int type, BaseAd baseAd) {
        HiAdsLog.debug(TAG_LOG, "handleStartPage type = " + type);
        // Reports the action through BaseActivity2 first, then opens the page for the same type
        // with the same ad.
        BaseActivity2.handleAction(type, baseAd);
        WebPermissionsActivity.openPermissions(baseAd, type);
    }

    /**
     * An empty or null value hides the view: INVISIBLE when showEmptyForGone is true, so its space
     * is kept, or GONE when false, so it collapses. Otherwise the view is made VISIBLE and given
     * the text. Visibility is set in both branches, so calling again with a non-empty value brings
     * back a view that was hidden earlier.
     */
    public static void initAdFactorText(View itemView, int resourceId, boolean showEmptyForGone,
            String key, String value) {
        TextView textView = itemView.findViewById(resourceId);
        if (TextUtils.isEmpty(value)) {
            HiAdsLog.info(TAG_LOG, MiscUtils.concatSuffix(key, "is empty"));
            textView.setVisibility(showEmptyForGone ? View.INVISIBLE : View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    /**
     * Uses the same visibility rule as initAdFactorText, but the URL is never shown as text. A
     * non-empty value only makes the view visible and clickable. The click passes the type and the
     * ad to handleStartPage, not the URL.
     */
    public static void initAdHyperLinkText(View itemView, int resourceId, boolean showEmptyForGone,
            String key, String value,
            int type, BaseAd baseAd) {
        TextView textView = itemView.findViewById(resourceId);
        if (TextUtils.isEmpty(value)) {
            HiAdsLog.info(TAG_LOG, MiscUtils.concatSuffix(key, "is empty"));
            textView.setVisibility(showEmptyForGone ? View.INVISIBLE : View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(v -> {
                handleStartPage(type, baseAd);
            });
        }
    }

    public static void initButton(View itemView, BaseAd baseAd) {
        HnDownloadButton downloadButton = itemView.findViewById(R.id.ad_download);
        downloadButton.setBaseAd(baseAd, 1);
    }

    public static void initSeparatorView(View itemView) {
        // Passes the five factor fields in display order, each followed by its divider: company,
        // privacy, permissions, source and version, with dividers 0 to 3 between them.
        ViewDividerHelper.setupDividers(itemView.findViewById(R.id.ad_company_name),
                itemView.findViewById(R.id.factor_dividing_0),
                itemView.findViewById(R.id.ad_privacy),
                itemView.findViewById(R.id.factor_dividing_1),
                itemView.findViewById(R.id.ad_permissions),
                itemView.findViewById(R.id.factor_dividing_2),
                itemView.findViewById(R.id.ad_source),
                itemView.findViewById(R.id.factor_dividing_3),
                itemView.findViewById(R.id.ad_version));
    }

    private static void initSourceView(View itemView, BaseAd baseAd, boolean showEmptyForGone) {
        // Prefers the introduction URL over the home page. With an intro URL, the field shows
        // ads_introduce_cn and a click uses type 4. With only a home page, it shows ads_source_cn
        // and a click uses type 3. With neither, the field is hidden and the method returns before
        // any listener is set.
        if (Objects.isNull(baseAd)) {
            HiAdsLog.info(TAG_LOG, "initSourceView,baseAd is null");
            return;
        }
        TextView textView = itemView.findViewById(R.id.ad_source);
        View.OnClickListener listener;
        if (TextUtils.isEmpty(baseAd.getIntroUrl())) {
            HiAdsLog.info(TAG_LOG, "introUrl is empty");
            if (TextUtils.isEmpty(baseAd.getHomePage())) {
                HiAdsLog.info(TAG_LOG, "homePage is empty");
                textView.setVisibility(showEmptyForGone ? View.INVISIBLE : View.GONE);
                return;
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(textView.getContext().getText(R.string.ads_source_cn));
                listener = v -> {
                    handleStartPage(3, baseAd);
                };
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textView.getContext().getText(R.string.ads_introduce_cn));
            listener = v -> {
                handleStartPage(4, baseAd);
            };
        }
        textView.setOnClickListener(listener);
    }

    public static void initViewGroupRadius(Context context, View itemView) {
        RadiusConstrainLayout layout = itemView.findViewById(R.id.layout_radius);
        // Only layouts that contain layout_radius get rounded corners; the others are left as they
        // are. getDimension converts dimens_12 to pixels for the current display.
        if (layout != null) {
            layout.setRadius(context.getResources().getDimension(R.dimen.dimens_12));
        }
    }

    public static void loadImage(Context context, BaseAd baseAd, TrackUrl trackUrl, View itemView) {
        ImageView imageView = itemView.findViewById(R.id.ad_image);
        // The LivePageView work is posted to the view's queue instead of running inline, so it
        // runs after this create call has returned the view.
        itemView.post(new LivePageView(context, baseAd, imageView, trackUrl));
    }

    private static String formatVersion(String version) {
        // Null and empty input is returned unchanged without the prefix, so initAdFactorText then
        // hides the version field.
        return TextUtils.isEmpty(version) ? version
                : MiscUtils.newBuilder(VERSION_PRE_FIX).append(version).toString();
    }
}
