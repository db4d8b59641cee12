/*
 * Binds the widgets of the plain staggered card layout once, when the view is built, and exposes
 * them as public fields for the presenter to fill. Besides the widgets it shares with the ad card,
 * it holds the pugv hot, brand-info and player-container widgets. It styles the score text and the
 * summary background the same way the ad card does. A player container is looked up only when a
 * feed-preview switch is on; the first view built computes that switch and stores it in a static
 * field, and later views reuse it. getPlayerContainer hands that container, or null, to callers.
 */
package com.youku.newdetail.cms.card.newliststaggered.mvp;

import android.graphics.Outline;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util3.Logger2;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import detail.util.DetailUtil;
import base.module.platform.AppInfo;
import app.config.ConfigCenter;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.ui.view.CustomerSuffixTextView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class NewListStaggeredView extends AbsView<NewListStaggeredContract$Presenter> implements NewListStaggeredContract$View<NewListStaggeredContract$Presenter> {
    private Typeface mScoreFont;
    public YKImageView mImageView;
    public FrameLayout mPlayerContainer;
    public TUrlImageView mPugvBrandInfoImage;
    public YKIconFontTextView mPugvHotImage;
    public YKTextView mPugvHotText;
    public View mPugvHotView;
    public YKIconFontTextView mReasonActionView;
    public View mReasonPanelView;
    public YKIconFontTextView mReasonView;
    public YKTextView mSubTitleView;
    public YKTextView mSummaryScoreTextView;
    public YKTextView mSummaryTextView;
    public ImageView mTitleMarkView;
    public View mTitlePanel;
    public YKTextView mTitleView;
    public CustomerSuffixTextView mUploaderTextView;
    public View mHotView;
    public YKIconFontTextView mHotImage;
    public YKTextView mHotText;
    public View mCountView;
    public YKIconFontTextView mCountImage;
    public YKTextView mCountText;
    public View mSummaryBgView;

    private int holdViewLayoutId() {
        return R.layout.new_list_component_double_ly;
    }

    /**
     * Only the brand-info image and the score view are dereferenced here, so the root must contain
     * both ids; any other missing id leaves its field null.
     */
    public NewListStaggeredView(View view) {
        super(view);
        this.mImageView = (YKImageView) view.findViewById(R.id.image_id);
        this.mTitleMarkView = (ImageView) view.findViewById(R.id.title_mark_id);
        this.mTitleView = (YKTextView) view.findViewById(R.id.title_id);
        this.mTitlePanel = view.findViewById(R.id.title_panel_id);
        this.mSubTitleView = (YKTextView) view.findViewById(R.id.sub_title_id);
        this.mReasonView = (YKIconFontTextView) view.findViewById(R.id.reason_id);
        this.mReasonPanelView = view.findViewById(R.id.reason_panel_id);
        this.mReasonActionView = (YKIconFontTextView) view.findViewById(R.id.reason_action_view_id);
        this.mHotView = view.findViewById(R.id.hot_id);
        this.mHotImage = (YKIconFontTextView) view.findViewById(R.id.hot_image_id);
        this.mHotText = (YKTextView) view.findViewById(R.id.hot_text_id);
        this.mPugvHotView = view.findViewById(R.id.pugv_hot_view);
        this.mPugvHotImage = (YKIconFontTextView) view.findViewById(R.id.pugv_hot_image_id);
        this.mPugvHotText = (YKTextView) view.findViewById(R.id.pugv_hot_text_id);
        this.mPugvBrandInfoImage = (TUrlImageView) view.findViewById(R.id.pugv_brand_info_icon);
        this.mPugvBrandInfoImage.setAutoRelease(false);
        this.mCountView = view.findViewById(R.id.count_id);
        this.mCountImage = (YKIconFontTextView) view.findViewById(R.id.count_image_id);
        this.mCountText = (YKTextView) view.findViewById(R.id.count_text_id);
        this.mSummaryTextView = (YKTextView) view.findViewById(R.id.summary_text_id);
        YKTextView scoreView = (YKTextView) view.findViewById(R.id.summary_score_id);
        this.mSummaryScoreTextView = scoreView;
        // The score view gets its typeface from the named asset file.
        scoreView.setTypeface(FontUtils.createTypeface(scoreView.getResources().getAssets(), "Akrobat-Bold.ttf"));
        this.mSummaryBgView = view.findViewById(R.id.summary_bg_view_id);
        this.mUploaderTextView = (CustomerSuffixTextView) view.findViewById(R.id.uploader_panel_id);
        // the feed preview switch is read once and then cached
        Boolean cachedPreviewEnabled = DetailFeatureSwitches.sPugvFeedPreviewEnabled;
        // Holds either the cached switch or a freshly computed one, and decides whether
        // mPlayerContainer is bound.
        boolean previewEnabled;
        if (cachedPreviewEnabled != null) {
            previewEnabled = cachedPreviewEnabled;
        } else {
            // Logs the config lookup with its namespace, key and default before the value is read.
            Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "pugvpage_opt_config",
                    "enable_pugv_feed_preview", "1");
            // The chained assignment stores the result in the static cache and in the local at
            // once. All three parts must hold. First, the config value must be "1"; the default
            // passed is "1", and a missing ConfigCenter instance also counts as "1". Second, an
            // app parameter must equal the given string. Third, DetailIntentParser must not report
            // a restricted state. For example, a config value of "0" caches false, so every later
            // view skips the player container.
            previewEnabled = DetailFeatureSwitches.sPugvFeedPreviewEnabled = "1"
                    .equals(ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "enable_pugv_feed_preview", "1"))
                    && "5080".equals((String) AppInfo.getInstance().params.get("2046")) && !DetailIntentParser.isRestricted();
        }
        // When the switch is off, mPlayerContainer stays null and getPlayerContainer returns null.
        if (previewEnabled) {
            this.mPlayerContainer = (FrameLayout) view.findViewById(R.id.player_container_id);
        }
        View summaryBgView = this.mSummaryBgView;
        // The summary background is optional; when it is present, it is clipped to a rounded
        // rectangle with a 7 dp radius.
        if (summaryBgView != null) {
            summaryBgView.setClipToOutline(true);
            this.mSummaryBgView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Rebuilt from the view's current width and height on each outline query, so
                    // the rounding follows resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DetailUtil.dpToPx(view.getContext(), 7.0f));
                }
            });
        }
    }

    /**
     * Returns this object as the relevant view.
     */
    @Override
    public NewListStaggeredView getRelevantView() {
        return this;
    }

    /**
     * Null unless the preview switch was on when this view was built, so callers must check before
     * adding a player to it.
     */
    @Override
    public ViewGroup getPlayerContainer() {
        return this.mPlayerContainer;
    }
}
