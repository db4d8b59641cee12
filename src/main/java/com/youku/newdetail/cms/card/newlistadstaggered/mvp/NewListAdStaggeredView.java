/*
 * Binds the widgets of the staggered ad card layout once, when the view is built, and exposes them
 * as public fields for the presenter to fill. The score text gets a font loaded from the app's
 * assets. When the summary background is present in the layout, it is clipped to a rounded
 * rectangle. getRelevantView returns the view itself, so callers reach the widgets through this
 * object.
 */
package com.youku.newdetail.cms.card.newlistadstaggered.mvp;

import android.graphics.Outline;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import detail.util.DetailUtil;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.ui.view.CustomerSuffixTextView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class NewListAdStaggeredView extends AbsView<NewListAdStaggeredContract$Presenter> implements NewListAdStaggeredContract$View<NewListAdStaggeredContract$Presenter> {
    private Typeface mScoreFont;
    public YKImageView mImageView;
    public YKTextView mAdIcon;
    public ImageView mTitleMarkView;
    public YKTextView mTitleView;
    public View mTitlePanel;
    public YKTextView mSubTitleView;
    public YKIconFontTextView mReasonView;
    public View mReasonPanelView;
    public YKIconFontTextView mReasonActionView;
    public View mHotView;
    public YKIconFontTextView mHotImage;
    public YKTextView mHotText;
    public View mCountView;
    public YKIconFontTextView mCountImage;
    public YKTextView mCountText;
    public YKTextView mSummaryTextView;
    public YKTextView mSummaryScoreTextView;
    public View mSummaryBgView;
    public CustomerSuffixTextView mUploaderTextView;

    private int holdViewLayoutId() {
        return R.layout.new_list_ad_component_double_ly;
    }

    /**
     * Looks up each child from the given root. Only the score view is dereferenced here, so the
     * root must contain summary_score_id. Any other missing id leaves its field null, and the
     * summary background is the only one this constructor null-checks.
     */
    public NewListAdStaggeredView(View view) {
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
        this.mCountView = view.findViewById(R.id.count_id);
        this.mCountImage = (YKIconFontTextView) view.findViewById(R.id.count_image_id);
        this.mCountText = (YKTextView) view.findViewById(R.id.count_text_id);
        this.mSummaryTextView = (YKTextView) view.findViewById(R.id.summary_text_id);
        YKTextView scoreView = (YKTextView) view.findViewById(R.id.summary_score_id);
        this.mSummaryScoreTextView = scoreView;
        // The typeface is loaded from the named asset file and applied only to the score view.
        scoreView.setTypeface(FontUtils.createTypeface(scoreView.getResources().getAssets(), "Akrobat-Bold.ttf"));
        this.mSummaryBgView = view.findViewById(R.id.summary_bg_view_id);
        this.mUploaderTextView = (CustomerSuffixTextView) view.findViewById(R.id.uploader_panel_id);
        this.mAdIcon = (YKTextView) view.findViewById(R.id.ad_info);
        View summaryBgView = this.mSummaryBgView;
        // The background is optional; without it no outline provider is installed.
        if (summaryBgView != null) {
            // Clipping to the outline makes the background draw within the rounded shape that the
            // provider below supplies.
            summaryBgView.setClipToOutline(true);
            this.mSummaryBgView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle is rebuilt from the view's current width and height on each
                    // outline query, so the rounding follows resizes; the 7 dp radius is converted
                    // to pixels for the view's context.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DetailUtil.dpToPx(view.getContext(), 7.0f));
                }
            });
        }
    }

    /**
     * Returns this object, since the view class also serves as its own relevant view type.
     */
    @Override
    public NewListAdStaggeredView getRelevantView() {
        return this;
    }
}
