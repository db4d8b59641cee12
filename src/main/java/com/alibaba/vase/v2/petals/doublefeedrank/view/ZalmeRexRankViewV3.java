/*
 * Renders the V3 rank card: a rounded container with a cover image, a corner mark, a title, a
 * subtitle and three rank rows. Taps on the click area and on each rank row all go to onClick,
 * which forwards the tapped view to the presenter. Each row's tag holds its own action, while the
 * presenter sets the click area's tag. A row shows a 1-based rank label and a title and, when
 * trend data exists, a trend glyph and a change count capped at 9.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContractV3$Presenter;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContractV3$View;
import com.alibaba.vase.v2.petals.doublefeedrank.widget.RankInfoFrameLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.RankInfo;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

import java.util.Map;

public class ZalmeRexRankViewV3 extends ZalmeRexBaseView<ZalmeRexRankContractV3$Presenter> implements ZalmeRexRankContractV3$View<ZalmeRexRankContractV3$Presenter>, View.OnClickListener {

    public final TextView titleView;
    public final TextView subtitleView;
    public final YKImageView imageView;
    public final View clickView;

    public final RankInfoFrameLayout rankInfo1;
    public final RankInfoFrameLayout rankInfo2;
    public final RankInfoFrameLayout rankInfo3;

    public ZalmeRexRankViewV3(View view) {
        super(view);
        clickView = view.findViewById(R.id.yk_item_click);
        imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        titleView = (TextView) view.findViewById(R.id.yk_item_title);
        subtitleView = (TextView) view.findViewById(R.id.yk_item_subtitle);
        // Clips the whole card to rounded corners, using the radius_secondary_medium dimension.
        AbsView.setViewRoundedCorner(getRenderView(), DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.radius_secondary_medium), 1.0F);

        rankInfo1 = (RankInfoFrameLayout) view.findViewById(R.id.yk_item_rank_info_1);
        rankInfo2 = (RankInfoFrameLayout) view.findViewById(R.id.yk_item_rank_info_2);
        rankInfo3 = (RankInfoFrameLayout) view.findViewById(R.id.yk_item_rank_info_3);

        // The three rows and the click area share this instance as their listener, so one onClick
        // handles every tap.
        rankInfo1.setOnClickListener(this);
        rankInfo2.setOnClickListener(this);
        rankInfo3.setOnClickListener(this);

        clickView.setOnClickListener(this);
    }

    @Override
    public void bindStyle(StyleVisitor visitor) {
        // Text colours come from the scene title and subtitle keys and the card background from
        // the footer key; every rank row is given both text keys.
        visitor.bindStyle(titleView, "sceneTitleColor");
        visitor.bindStyle(subtitleView, "sceneSubTitleColor");
        visitor.bindStyleBgColor(getRenderView(), "sceneCardFooterBgColor");
        visitor.bindStyle(rankInfo1, "sceneTitleColor");
        visitor.bindStyle(rankInfo1, "sceneSubTitleColor");
        visitor.bindStyle(rankInfo2, "sceneTitleColor");
        visitor.bindStyle(rankInfo2, "sceneSubTitleColor");
        visitor.bindStyle(rankInfo3, "sceneTitleColor");
        visitor.bindStyle(rankInfo3, "sceneSubTitleColor");
    }

    @Override
    public View getClickView() {
        return clickView;
    }

    @Override
    public void clearImage() {
        if (imageView != null) {
            imageView.hideAll();
        }
    }


    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitle);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMark(Mark mark) {
        if (imageView != null) {
            imageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setItemData(Map<Integer, BasicItemValue> itemDataMap) {
        // A null or empty map hides all three rows. Otherwise each row is looked up by key 0, 1 or
        // 2, so {0: A, 2: C} shows A and C and leaves the middle row invisible.
        if (itemDataMap == null || itemDataMap.size() == 0) {
            DebugModule.hideViews3(rankInfo1, rankInfo2, rankInfo3);
        } else {
            BasicItemValue itemValue = itemDataMap.get(0);
            renderRankInfo(itemValue, rankInfo1, 1);
            itemValue = itemDataMap.get(1);
            renderRankInfo(itemValue, rankInfo2, 2);
            itemValue = itemDataMap.get(2);
            renderRankInfo(itemValue, rankInfo3, 3);
        }
    }

    /**
     * Shows one row at the given 1-based rank, or makes it INVISIBLE, keeping its space, when the
     * entry is null.
     */
    public final void renderRankInfo(BasicItemValue itemValue, RankInfoFrameLayout view, int rank) {
        view.setVisibility(itemValue != null ? View.VISIBLE : View.INVISIBLE);
        if (itemValue != null) {
            view.yk_item_rank_label.setRank(rank);
            view.title.setText(itemValue.title);
            RankInfo rankInfo = itemValue.rankInfo;
            if (rankInfo != null) {
                // The sign of trend selects the glyph and the colour style: positive, negative and
                // zero each have their own, and zero also hides the number.
                view.position = rankInfo.trend;
                view.trendNum.setVisibility(view.position != 0 ? View.VISIBLE : View.GONE);
                // Shows the magnitude capped at 9, so trend -12 shows 9 and trend 4 shows 4.
                view.trendNum.setText(String.valueOf(Math.min(Math.abs(view.position), 9)));
                view.trendIcon.setVisibility(View.VISIBLE);
                view.trendIcon.setText(view.position == 0 ? "\ue6b2" : view.position > 0 ? "\ue6b1" : "\ue6b0");
                MiscUtils.applyStyle(view.position == 0 ? "ykn_tertiaryInfo" : view.position > 0 ? "ykn_brandInfo" : "cb_1", view.trendIcon);
            } else {
                // Without rank info, position is reset to 0 and both trend widgets are hidden, so
                // no value from an earlier bind of this row remains.
                view.position = 0;
                view.trendIcon.setVisibility(View.GONE);
                view.trendNum.setVisibility(View.GONE);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.title.getLayoutParams();
            // With trend info, the title's right margin copies its left margin; without it, the
            // title uses the dim_6 size.
            layoutParams.rightMargin = rankInfo != null ? layoutParams.leftMargin : DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.dim_6);
            view.title.setLayoutParams(layoutParams);
            // The row's tag carries its own action for handleClick; a null action leaves a tag
            // that the presenter ignores.
            view.setTag(itemValue.action);

            // Each row gets its own tracking, built from that entry's stat parameters.
            ServiceFacade.bindTracker(view, DebugModule.buildItemStatParams(itemValue), null);
        }
    }


    @Override
    public void onClick(View v) {
        if (mPresenter != null) {
            mPresenter.handleClick(v);
        }
    }

    @Override
    public Object getMoreView() {
        // Returns null because this card exposes no more view.
        return null;
    }

    @Override
    public void setImageUrl(String url) {
        if (imageView != null) {
            ImageLoader.loadImage(imageView, url);
        }
    }
}
