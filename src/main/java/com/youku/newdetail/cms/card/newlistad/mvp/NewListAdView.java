/*
 * Holds the widgets of one new-list ad card. Each child, including the ad label, is looked up once
 * in the constructor and kept in a public field. When the scaled display mode is on, the poster's
 * fixed layout size is resized in proportion to the font scale. updateResponsiveUI resizes the
 * poster and most of the text on pad layouts when its feature switch is on, and getRelevantView
 * returns the view itself as its concrete type.
 */
package com.youku.newdetail.cms.card.newlistad.mvp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.arch.item.ComponentItem;
import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import detail.common.util.DetailViewUtils;
import detail.common.util.PosterLoadingView;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.ui.view.CustomerSuffixTextView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class NewListAdView extends AbsView<NewListAdContract$Presenter> implements NewListAdContract$View<NewListAdContract$Presenter> {
    public View mCountView;
    public YKIconFontTextView mCountImage;
    public YKTextView mCountText;
    public YKTextView mAdIcon;
    public CustomerSuffixTextView mMsgText;
    public View mMsgView;
    public YKIconFontTextView mMsgImage;
    public YKCircleImageView mUserIcon;
    public LinearLayout mUserPanel;
    public YKTextView mUserInfo;
    public YKTextView mUserName;
    public View mReasonPanelView;
    public YKIconFontTextView mReasonActionView;
    public YKIconFontTextView mReasonView;
    public View mHotView;
    public YKIconFontTextView mHotImage;
    public YKTextView mHotText;
    public YKImageView mImageView;
    public YKTextView mTitleView;
    public ImageView mTitleMarkView;
    public YKTextView mSubTitleView;
    public PosterLoadingView mSelectedPicViewHelp;

    /**
     * Each cast assumes its id belongs to a widget of that type. An id absent from the view's tree
     * leaves its field null, which the scaling step below checks for the poster.
     */
    public NewListAdView(View view) {
        super(view);
        this.mImageView = (YKImageView) view.findViewById(R.id.image_id);
        this.mTitleMarkView = (ImageView) view.findViewById(R.id.title_mark_id);
        this.mTitleView = (YKTextView) view.findViewById(R.id.title_id);
        this.mSubTitleView = (YKTextView) view.findViewById(R.id.sub_title_id);
        this.mReasonView = (YKIconFontTextView) view.findViewById(R.id.reason_id);
        this.mReasonPanelView = view.findViewById(R.id.reason_panel_id);
        this.mReasonActionView = (YKIconFontTextView) view.findViewById(R.id.reason_action_view_id);
        this.mUserPanel = (LinearLayout) view.findViewById(R.id.up_user_panel_id);
        this.mUserName = (YKTextView) view.findViewById(R.id.up_user_name);
        this.mUserIcon = (YKCircleImageView) view.findViewById(R.id.up_user_icon);
        this.mUserInfo = (YKTextView) view.findViewById(R.id.up_user_info);
        this.mHotView = view.findViewById(R.id.hot_id);
        this.mHotImage = (YKIconFontTextView) view.findViewById(R.id.hot_image_id);
        this.mHotText = (YKTextView) view.findViewById(R.id.hot_text_id);
        this.mCountView = view.findViewById(R.id.count_id);
        this.mCountImage = (YKIconFontTextView) view.findViewById(R.id.count_image_id);
        this.mCountText = (YKTextView) view.findViewById(R.id.count_text_id);
        this.mMsgView = view.findViewById(R.id.msg_id);
        this.mMsgImage = (YKIconFontTextView) view.findViewById(R.id.msg_image_id);
        this.mMsgText = (CustomerSuffixTextView) view.findViewById(R.id.msg_text_id);
        this.mAdIcon = (YKTextView) view.findViewById(R.id.ad_info);
        // The loading helper is built on the whole card view rather than on one child.
        this.mSelectedPicViewHelp = new PosterLoadingView(view);
        // Scale the poster down when the scaled display mode is active
        if (ServiceFacade.isLargeMode() && this.mImageView != null) {
            ViewGroup.LayoutParams layoutParams = this.mImageView.getLayoutParams();
            // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are negative
            // constants, stay as they are. The factor is the font scale minus 0.1: a scale of 1.0
            // turns a 200 px height into 180 after the int cast, and a larger scale gives a larger
            // poster.
            if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
                layoutParams.width = (int) (((float) layoutParams.width) * (ServiceFacade.getFontScale() - 0.1f));
                layoutParams.height = (int) (((float) layoutParams.height) * (ServiceFacade.getFontScale() - 0.1f));
                this.mImageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns the ad card's layout resource id.
     */
    private int holdViewLayoutId() {
        return R.layout.new_list_ad_component_ly;
    }

    /**
     * Does nothing unless the responsive right fragment switch is on and the layout is a pad
     * layout. Whether to show the responsive size is decided once from the item. That choice sets
     * the poster size, the title's subhead text size, and the auxiliary text size of the user
     * name, hot, reason, count and message widgets. The subtitle, user info and ad label keep
     * their sizes.
     */
    @Override
    public void updateResponsiveUI(ComponentItem componentItem) {
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout()) {
            boolean shouldShowResponsive = DetailViewUtils.shouldShowResponsive(componentItem);
            DetailViewUtils.setImageSize(this.mImageView, shouldShowResponsive);
            DetailViewUtils.setSubheadTextSize(this.mTitleView, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mUserName, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mHotImage, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mHotText, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mReasonView, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mReasonActionView, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mCountImage, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mCountText, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mMsgImage, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(this.mMsgText, shouldShowResponsive);
        }
    }

    /**
     * Returns this same object typed as NewListAdView, so the caller can reach the public widget
     * fields without a cast.
     */
    @Override
    public NewListAdView getRelevantView() {
        return this;
    }
}
