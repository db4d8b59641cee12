/*
 * Holds the rank header's widgets and the layout rules the presenter applies through it. These
 * cover an image whose height depends on notch, bottom rounding and responsive mode, an optional
 * icon, a gradient title, and a profile row. The row's avatar strip comes from a stub the
 * presenter inflates, which is why profileLayout and the avatar fields are not final. bindStyle
 * paints the rounded bottom strip with the scene background color.
 */
package com.alibaba.vase.v2.petals.headerrank.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.vase.common.petals.widget.rank.outline.RoundOutlineProvider;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;

import com.alibaba.vase.v2.customviews.GradientColorTextView;
import com.alibaba.vase.v2.petals.headerrank.presenter.HeaderRankPresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.utils.NotchScreenUtil;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.style.StyleVisitor;

public class HeaderRankView extends AbsView<HeaderRankPresenter> {

    public final TUrlImageView image;
    public final TUrlImageView iconImage;
    public final LinearLayout infoLayout;
    public final GradientColorTextView titleView;
    public final TextView subtitleView;

    public final ViewGroup profileContainer;
    public final TextView profileText;
    /**
     * Null until the presenter inflates profileStub; it then holds the inflated strip for reuse.
     */
    public FrameLayout profileLayout;
    public final ViewStub profileStub;
    public YKCircleImageView firstProfile;
    public YKCircleImageView secondProfile;
    public YKCircleImageView thirdProfile;
    public final View roundBottomView;

    public HeaderRankView(View view) {
        super(view);
        image = (TUrlImageView) view.findViewById(R.id.header_rank_img);
        iconImage = (TUrlImageView) view.findViewById(R.id.header_rank_icon);
        infoLayout = (LinearLayout) view.findViewById(R.id.header_rank_info_layout);
        titleView = (GradientColorTextView) view.findViewById(R.id.header_rank_title);
        titleView.setTypeface(FontUtils.getTypeface());
        // Start and end colors of the title gradient, as packed ARGB ints.
        titleView.startColor = -1;
        titleView.endColor = -6718;
        subtitleView = (TextView) view.findViewById(R.id.header_rank_subtitle);
        profileContainer = (ViewGroup) view.findViewById(R.id.header_rank_profile_layout);
        profileText = (TextView) view.findViewById(R.id.header_rank_profile_text);
        profileStub = (ViewStub) view.findViewById(R.id.header_rank_profile_stub);
        roundBottomView = view.findViewById(R.id.header_round_bottom);

        // The same horizontal margin on both sides of the icon and the info block keeps them
        // aligned with each other.
        int leftRight = PixelStyleParser.getPixelValue("youku_margin_left");
        DebugModule.setMarginLeftRight(iconImage, leftRight, leftRight);
        DebugModule.setMarginLeftRight(infoLayout, leftRight, leftRight);
    }

    public void setIconUrl(String iconUrl) {
        // A null or empty URL hides the icon instead of loading anything.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iconImage, iconUrl, false);
        } else {
            iconImage.setVisibility(View.GONE);
        }
    }

    public void setImageHeight(boolean isBottomRounded) {
        boolean hasNotch = NotchScreenUtil.isNotchScreen((Activity) getRenderView().getContext());
        // Base height is resource_size_200 on notch screens and resource_size_176 otherwise.
        // Rounding adds resource_size_14 and responsive mode adds resource_size_20, so a notch
        // screen with both uses 200 + 14 + 20 in those dimens.
        int height = DimenUtils.dimenToPx(getRenderView().getContext(), hasNotch ? R.dimen.resource_size_200 : R.dimen.resource_size_176);
        if (isBottomRounded) {
            height += DimenUtils.dimenToPx(getRenderView().getContext(), R.dimen.resource_size_14);
        }

        if (ResponsiveIntelligence.isResponsiveSupported()) {
            height += DimenUtils.getDimenPx(R.dimen.resource_size_20);
        }
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.height = height;
        image.setLayoutParams(lp);
    }

    @Override
    public void bindStyle(StyleVisitor s) {
        // Gives the rounded bottom strip the scene background color so it blends into the page
        // below it.
        s.bindStyle(roundBottomView, "sceneBgColor");
    }

    public void updateInfoLayout(boolean hasIcon, boolean bottomRoundCorner) {
        if (bottomRoundCorner) {
            int dimen = DimenUtils.dimenToPx(getRenderView().getContext(), R.dimen.resource_size_14);
            if (roundBottomView != null) {
                roundBottomView.setClipToOutline(true);
                roundBottomView.setOutlineProvider(new RoundOutlineProvider(HeaderRankView.this, dimen));
            }
            roundBottomView.setVisibility(View.VISIBLE);
        } else {
            roundBottomView.setVisibility(View.GONE);
        }

        // Margin is resource_size_32 with an icon and resource_size_18 without, plus
        // resource_size_14 when rounded. An icon with rounding gives 32 + 14.
        int bottomMarginDimen = DimenUtils.dimenToPx(getRenderView().getContext(), hasIcon ? R.dimen.resource_size_32 : R.dimen.resource_size_18);
        if (bottomRoundCorner) {
            int roundDimen = DimenUtils.dimenToPx(getRenderView().getContext(), R.dimen.resource_size_14);
            bottomMarginDimen += roundDimen;
        }
        DebugModule.setMarginBottom(infoLayout, bottomMarginDimen);
    }
}
