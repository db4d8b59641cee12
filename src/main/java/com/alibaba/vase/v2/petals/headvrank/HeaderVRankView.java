/*
 * Renders the header rank card: a full-width background image, an icon and a RankTextView that
 * shows the rank figures. The constructor looks up the three child views and registers itself as
 * the rank text's click listener. It also gives the icon and the rank text equal left and right
 * margins. The presenter then fills in the images and rank options and calls adapterNotchScreen,
 * which sizes the background and places the rank text from the screen width. Taps on the rank text
 * go back to the presenter.
 */
package com.alibaba.vase.v2.petals.headvrank;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.feed.util.ImageUrlCache;
import app.log3.ViewUtils;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.header.HeaderItemValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.utils.NotchScreenUtil;

import java.util.List;

public class HeaderVRankView extends AbsView<HeaderVRankContract$Presenter> implements HeaderVRankContract$View<HeaderVRankContract$Presenter>, View.OnClickListener {
    public TUrlImageView background;
    public TUrlImageView iconImage;
    public RankTextView rankText;

    public HeaderVRankView(View view) {
        super(view);
        this.background = (TUrlImageView) view.findViewById(R.id.header_rank_background);
        this.iconImage = (TUrlImageView) view.findViewById(R.id.header_rank_icon);
        this.rankText = (RankTextView) view.findViewById(R.id.header_rank_text);
        this.rankText.setOnClickListener(this);
        int pixelValue = PixelStyleParser.getPixelValue("youku_margin_left");
        DebugModule.setMarginLeftRight(this.iconImage, pixelValue, pixelValue);
        DebugModule.setMarginLeftRight(this.rankText, pixelValue, pixelValue);
    }

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$View
    public void setIconUrl(String str) {
        this.iconImage.setImageUrl(str);
    }

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$View
    public View getRankView() {
        return this.rankText;
    }

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$View
    public void setRankOptions(List<HeaderItemValue.RankOption> list) {
        RankTextView rankTextView = this.rankText;
        if (rankTextView != null) {
            rankTextView.setRankOptions(list);
        }
    }

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$View
    public void adapterNotchScreen() {
        int b2 = ViewUtils.getScreenWidth(getRenderView().getContext());
        // The cast requires the render view's context to be an Activity.
        boolean d = NotchScreenUtil.isNotchScreen((Activity) getRenderView().getContext());
        // Without responsive support, the height scales with screen width against a 375-wide
        // baseline: a 1080-pixel screen gives 1080 * 176 / 375 = 506 pixels, or 576 on a notch
        // screen using 200. With support, it is a fixed 176 or 200 dp.
        int i = ResponsiveIntelligence.isResponsiveSupported() ? d ? ViewUtils.dp2px(getRenderView().getContext(), 200.0f) : ViewUtils.dp2px(getRenderView().getContext(), 176.0f) : (int) (((float) b2) * (d ? 200.0f : 176.0f) / 375.0f);
        ViewGroup.LayoutParams layoutParams = this.background.getLayoutParams();
        layoutParams.width = b2;
        layoutParams.height = i;
        this.background.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.rankText.getLayoutParams();
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            marginLayoutParams.bottomMargin = DimenUtils.getDimension(R.dimen.resource_size_20);
        } else {
            // Uses the same 375-wide scaling: 1080 * 30 / 375 = 86 pixels after integer division.
            marginLayoutParams.bottomMargin = (b2 * 30) / 375;
        }
        this.rankText.setLayoutParams(marginLayoutParams);
    }

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$View
    public void loadImage(String str) {
        this.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.background.setFadeIn(true);
        // The placeholder and the error image are the same color resource, so a failed load looks
        // the same as one still in progress.
        this.background.setPlaceHoldImageResId(R.color.cg_17);
        this.background.setErrorImageResId(R.color.cg_17);
        this.background.setImageUrl(ImageUrlCache.resolveUrl(str));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the rank text registers this listener, and the check keeps any other view's click
        // from reaching the presenter.
        if (view == this.rankText) {
            this.mPresenter.onRankClicked();
        }
    }
}
