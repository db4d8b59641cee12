/*
 * Holds the widgets of one new-list card. Each child is looked up once in the constructor and kept
 * in a public field, and a lookup whose id is not in the view's tree leaves its field null. When
 * the scaled display mode is on, the poster's fixed layout size is resized in proportion to the
 * font scale. getRelevantView returns the view itself as its concrete type.
 */
package com.youku.newdetail.cms.card.newlist.mvp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import detail.common.util.PosterLoadingView;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.ui.view.CustomerSuffixTextView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class NewListView extends AbsView<NewListContract$Presenter> implements NewListContract$View<NewListContract$Presenter> {
    public View mCountView;
    public YKIconFontTextView mCountImage;
    public YKTextView mCountText;
    public CustomerSuffixTextView mMsgText;
    public View mMsgView;
    public YKIconFontTextView mMsgImage;
    public YKCircleImageView mUserIcon;
    public LinearLayout mUserPanel;
    public YKTextView mUserInfo;
    public YKTextView mUserName;
    public View mReasonPanelView;
    public YKIconFontTextView mReasonActionView;
    public View mReasonPanelInfoView;
    public TUrlImageView mBrandInfoIcon;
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
     * Each cast assumes its id belongs to a widget of that type, and findViewById returns null for
     * an id that is absent from this view's tree.
     */
    public NewListView(View view) {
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
        // The brand icon is cast and stored through a local and then has auto release switched
        // off. Unlike the other lookups, this result is dereferenced at once, so the layout must
        // contain this id.
        TUrlImageView tUrlImageView = (TUrlImageView) view.findViewById(R.id.reason_panel_brand_icon);
        this.mBrandInfoIcon = tUrlImageView;
        tUrlImageView.setAutoRelease(false);
        this.mReasonPanelInfoView = view.findViewById(R.id.reason_panel_infoview);
        // The loading helper is built on the whole card view rather than on one child.
        this.mSelectedPicViewHelp = new PosterLoadingView(view);
        // Scale the poster down when the scaled display mode is active
        if (ServiceFacade.isLargeMode() && this.mImageView != null) {
            ViewGroup.LayoutParams layoutParams = this.mImageView.getLayoutParams();
            // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are negative
            // constants, keep their meaning. The factor is the font scale minus 0.1: a scale of
            // 1.0 turns a 200 px width into 180 after the int cast, and a larger scale gives a
            // larger poster.
            if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
                layoutParams.width = (int) (((float) layoutParams.width) * (ServiceFacade.getFontScale() - 0.1f));
                layoutParams.height = (int) (((float) layoutParams.height) * (ServiceFacade.getFontScale() - 0.1f));
                this.mImageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns the card's layout resource id.
     */
    private int holdViewLayoutId() {
        return R.layout.new_list_component_ly;
    }

    /**
     * Returns this same object typed as NewListView, so the caller can reach the public widget
     * fields without a cast.
     */
    @Override
    public NewListView getRelevantView() {
        return this;
    }
}
