package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.utils.DensityUtils;
import com.hihonor.adsdk.base.util.DisplayUtils;
import com.hihonor.adsdk.video.AdVideoSize;
import com.hihonor.youku.video.R;
import app.unic.view.RoundOutlineProvider;

public class VerticalSpAdView extends BaseSplashAdView {
    private static final String TAG = "VerticalSpAdView";

    /**
     * Views of the leave-blank area, looked up in initView; every setter below dereferences them,
     * so initView must run first.
     */
    private LinearLayout mAdsLeaveBlank;

    private ImageView mAdsLeaveBlankIconImg;

    private TextView mAdsLeaveBlankMediaName;

    private TextView mAdsLeaveBlankMediaCopyright;

    private FrameLayout mAdsLeaveBlankIconImageLayout;

    private LinearLayout mAdsLeaveBlankTopLayout;

    public VerticalSpAdView(Context context) {
        super(context);
    }

    public VerticalSpAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSpAdView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
    }

    @Override
    public int getContentView() {
        return R.layout.honor_ads_view_splash_ad;
    }

    @Override
    public void initView() {
        super.initView();
        mAdsLeaveBlank = findViewById(R.id.ads_leave_blank);
        mAdsLeaveBlankIconImg = findViewById(R.id.ads_leave_blank_icon_img);
        mAdsLeaveBlankMediaName = findViewById(R.id.ads_leave_blank_media_name);
        mAdsLeaveBlankMediaCopyright = findViewById(R.id.ads_leave_blank_media_copy_right);
        mAdsLeaveBlankIconImageLayout = findViewById(R.id.ads_leave_blank_icon_image_layout);
        mAdsLeaveBlankTopLayout = findViewById(R.id.ads_leave_blank_top_layout);

        // Rounds the logo image with a 4 dp radius converted to pixels; setClipToOutline makes
        // that outline actually crop the drawn image.
        RoundOutlineProvider roundViewOutlineProvider = new RoundOutlineProvider(
            DensityUtils.dp2px(mContext, 4.0F));
        mAdsLeaveBlankIconImg.setOutlineProvider(roundViewOutlineProvider);
        mAdsLeaveBlankIconImg.setClipToOutline(true);
    }

    @Override
    public void setSplashLayoutParam() {
        ViewGroup.LayoutParams layoutParams = mSplashLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            rLayoutParams.topMargin = DisplayUtils.getSplashTopMargin();
            HiAdsLog.info(TAG, "topMargin: " + rLayoutParams.topMargin);
            mSplashLayout.setLayoutParams(rLayoutParams);
        }
    }

    @Override
    public void setLogoResId(int resId) {
        // The logo goes to both the base view and the leave-blank area; showAdsLeaveBlank decides
        // which of the two stays visible.
        HiAdsLog.info(TAG, "setLogoResId");
        super.setLogoResId(resId);
        mAdsLeaveBlankIconImg.setImageResource(resId);
        handleSetLogo();
    }

    @Override
    public void setLogoView(Bitmap bitmap) {
        HiAdsLog.info(TAG, "setLogoView");
        super.setLogoView(bitmap);
        mAdsLeaveBlankIconImg.setImageBitmap(bitmap);
        handleSetLogo();
    }

    @Override
    public void setLogoArea(View areaView) {
        HiAdsLog.info(TAG, "setLogoArea areaView");
        // For template 4, the custom logo view goes into the area's icon container instead of the
        // base view's logo slot.
        if (isRenderTemplateFour()) {
            handleSetLogoArea(areaView);
        } else {
            super.setLogoArea(areaView);
        }
    }

    @Override
    public void setLogoArea(View areaView, int visible) {
        HiAdsLog.info(TAG, "setLogoArea areaView,visible");
        if (isRenderTemplateFour()) {
            // Set before handleSetLogoArea, because that helper shows the area only when the icon
            // container is VISIBLE; passing GONE or INVISIBLE adds the view but leaves the area as
            // it was.
            mAdsLeaveBlankIconImageLayout.setVisibility(visible);
            handleSetLogoArea(areaView);
        } else {
            super.setLogoArea(areaView, visible);
        }
    }

    @Override
    public void setMediaNameString(String mediaName) {
        HiAdsLog.info(TAG, "setMediaNameString");
        super.setMediaNameString(mediaName);
        mAdsLeaveBlankMediaName.setText(mediaName);
        handleSetMediaName();
    }

    @Override
    public void setMediaNameResId(int resId) {
        HiAdsLog.info(TAG, "setMediaNameResId");
        super.setMediaNameResId(resId);
        mAdsLeaveBlankMediaName.setText(resId);
        handleSetMediaName();
    }

    @Override
    public void setMediaCopyrightString(String mediaCopyright) {
        HiAdsLog.info(TAG, "setMediaCopyrightString");
        mAdsLeaveBlankMediaCopyright.setText(mediaCopyright);
        handleSetMediaCopyright();
    }

    @Override
    public void setMediaCopyrightResId(int resId) {
        HiAdsLog.info(TAG, "setMediaCopyrightResId");
        mAdsLeaveBlankMediaCopyright.setText(resId);
        handleSetMediaCopyright();
    }

    @Override
    public void setImageView(BaseAd baseAd) {
        super.setImageView(baseAd);
        // Runs after the base view sets the image; a later template-4 setter can still reveal the
        // area again, because showAdsLeaveBlank checks only that it is not VISIBLE.
        mAdsLeaveBlank.setVisibility(GONE);
    }

    @Override
    public void setVideoPlayParam() {
        if (mBaseAd == null) {
            HiAdsLog.info(TAG, "setVideoPlayParam#mBaseAd is null");
            return;
        }
        Video video = mBaseAd.getVideo();
        if (video == null) {
            HiAdsLog.info(TAG, "setVideoPlayParam#mVideo is null");
            return;
        }
        AdVideoSize adVideoSize = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        if (isImageOrVideoStretchShow()) {
            adVideoSize = new AdVideoSize(screenWidth, screenHeight);
        }
        HiAdsLog.info(TAG, "screenWidth: " + screenWidth + "screenHeight:" + screenHeight);
        int videoSize = Math.max(screenWidth, screenHeight);
        // For example, a 1080x2340 view with stretching on gets an AdVideoSize of 1080x2340 and a
        // bound of 2340.
        mAdPlayerView.setVideoViewSize(adVideoSize, 2, videoSize);
    }

    /**
     * Unlike handleSetLogoArea, this helper makes the built-in icon image visible and applies the
     * name's start margin whatever the template.
     */
    private void handleSetLogo() {
        HiAdsLog.info(TAG, "handleSetLogo");
        mAdsLeaveBlankIconImg.setVisibility(VISIBLE);
        showAdsLeaveBlank();
        setAdsLeaveBlankMediaNameMarginStart();
    }

    private void handleSetLogoArea(View areaView) {
        // The container's existing children are not removed first. The built-in icon image is
        // hidden, so only the supplied view shows.
        mAdsLeaveBlankIconImageLayout.addView(areaView);
        mAdsLeaveBlankIconImg.setVisibility(GONE);
        if (mAdsLeaveBlankIconImageLayout.getVisibility() == VISIBLE) {
            showAdsLeaveBlank();
            setAdsLeaveBlankMediaNameMarginStart();
        }
    }

    private void handleSetMediaName() {
        HiAdsLog.info(TAG, "handleSetMediaName");
        mAdsLeaveBlankMediaName.setVisibility(VISIBLE);
        showAdsLeaveBlank();
    }

    private void handleSetMediaCopyright() {
        HiAdsLog.info(TAG, "handleSetMediaCopyright");
        mAdsLeaveBlankMediaCopyright.setVisibility(VISIBLE);
        showAdsLeaveBlank();
        ViewGroup.LayoutParams layoutParams = mAdsLeaveBlankTopLayout.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams adsLeaveBlankTopLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            int bottomMarginValue = getResources()
                .getDimensionPixelSize(R.dimen.honor_ads_magic_dimens_text_vertical);
            HiAdsLog.info(TAG, "handleSetMediaCopyright bottomMarginValue = " + bottomMarginValue);
            adsLeaveBlankTopLayoutParams.bottomMargin = bottomMarginValue;
            mAdsLeaveBlankTopLayout.setLayoutParams(adsLeaveBlankTopLayoutParams);
        }
    }

    /**
     * Called only on the paths that also show a logo; it is skipped when the name's parameters are
     * not LinearLayout ones.
     */
    private void setAdsLeaveBlankMediaNameMarginStart() {
        HiAdsLog.info(TAG, "setAdsLeaveBlankMediaNameMarginStart");
        ViewGroup.LayoutParams layoutParams = mAdsLeaveBlankMediaName.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams adsLeaveBlankMediaNameParams = (LinearLayout.LayoutParams) layoutParams;
            int marginStartValue = getResources()
                .getDimensionPixelSize(R.dimen.honor_ads_magic_dimens_text_horizontal);
            HiAdsLog.info(TAG, "setAdsLeaveBlankMediaNameMarginStart marginStartValue = " + marginStartValue);
            adsLeaveBlankMediaNameParams.setMarginStart(marginStartValue);
            mAdsLeaveBlankMediaName.setLayoutParams(adsLeaveBlankMediaNameParams);
        }
    }

    @Override
    public void showSplashView() {
        super.showSplashView();
        showAdsLeaveBlank();
    }

    private void showAdsLeaveBlank() {
        // The VISIBLE check turns repeated calls from every setter into no-ops. Hiding
        // mIconImageView and mMediaNameView stops the logo and name, which also went to the base
        // view, from showing twice.
        if (isRenderTemplateFour() && mAdsLeaveBlank.getVisibility() != VISIBLE) {
            HiAdsLog.info(TAG, "showAdsLeaveBlank ads leave blank should show");
            mAdsLeaveBlank.setVisibility(VISIBLE);
            mIconImageView.setVisibility(GONE);
            mMediaNameView.setVisibility(GONE);
        }
    }

    private boolean isRenderTemplateFour() {
        // A null ad counts as not template 4, so calls made before mBaseAd is set take the
        // non-template-4 paths.
        if (mBaseAd == null) {
            HiAdsLog.info(TAG, "isRenderTemplateFour mBaseAd is null");
            return false;
        }
        return mBaseAd.getAdSpecTemplateType() == 4;
    }
}
