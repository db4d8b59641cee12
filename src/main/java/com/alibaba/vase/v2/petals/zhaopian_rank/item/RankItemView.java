/*
 * Renders one rank item. It sizes the cover image from the screen width, loads the image, and
 * passes a rank number read from the item data to the image. It then sets the title and subtitle
 * text and the title's left margin. bindItem reads the rank from the presenter's RankItemModel, so
 * the model must already be set. bindStyle applies optional scene colours to the two text views.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank.item;

import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.feed.util2.DisplayUtils;
import app.core.device.api.util.DeviceUtils;
import app.pip.state.ResponsiveLayout;
import app.core.resource.util.DimenUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.util.Objects;

public final class RankItemView extends AbsView<RankItemContract$Presenter> implements RankItemContract$View<RankItemContract$Presenter> {
    public YKImageView image;
    public YKTextView subtitle;
    public YKTextView title;

    public RankItemView(View view) {
        super(view);
        this.image = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.title = (YKTextView) view.findViewById(R.id.yk_item_title);
        this.subtitle = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.item.RankItemContract$View
    public void bindItem(ComponentItem item) {
        int marginRes;
        BasicItemValue basicItemValue = (BasicItemValue) item.getProperty();
        int scaleInt = ResponsiveLayout.scaleInt(this.image.getContext(), 2);
        int dimenPx = DimenUtils.getDimenPx(R.dimen.youku_column_spacing);
        int dimenPx2 = DimenUtils.getDimenPx(R.dimen.resource_size_15) * 2;
        int screenWidth = DisplayUtils.getScreenWidth();
        int rank = 0;
        // The item width comes from the screen width less two size-15 side paddings, split with
        // the column spacing and a responsive scale of 2.
        int computeItemWidth = MiscUtils.splitWidth(scaleInt, -1, dimenPx, screenWidth - dimenPx2, scaleInt);
        ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
        // With no layout params yet, the image keeps its existing size.
        if (layoutParams != null) {
            // The image width is 30/170 of the item width and its height is 4/3 of that width. For
            // example, a 340 px item gives a 60 px wide, 80 px tall image.
            layoutParams.width = (int) ((((float) computeItemWidth) * 30.0f) / 170.0f);
            layoutParams.height = (int) ((layoutParams.width * 4.0f) / 3.0f);
            this.image.setLayoutParams(layoutParams);
        }
        this.image.setImageUrl(basicItemValue.img);
        YKImageView yKImageView = this.image;
        RankItemModel rankItemModel = (RankItemModel) this.mPresenter.getModel();
        // This throws if the presenter has no model; it sits outside the try below.
        Objects.requireNonNull(rankItemModel);
        // A missing, null or non-numeric billboardRankSeq, or a null itemValue or data, throws
        // here and leaves rank at 0.
        try {
            rank = Integer.parseInt(rankItemModel.itemValue.data.getString("billboardRankSeq"));
        } catch (Exception unused) {
        }
        yKImageView.setSmallestRank(rank, false);
        this.title.setText(basicItemValue.title);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.title.getLayoutParams();
        if (marginLayoutParams != null) {
            // Tablets use the dim_6 title margin and other devices use dim_5.
            if (DeviceUtils.isTablet()) {
                marginRes = R.dimen.dim_6;
            } else {
                marginRes = R.dimen.dim_5;
            }
            marginLayoutParams.leftMargin = DimenUtils.getDimenPx(marginRes);
            this.title.setLayoutParams(marginLayoutParams);
        }
        this.subtitle.setText(basicItemValue.subtitle);
    }

    @Override // com.youku.arch.v2.view.AbsView
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        // Each colour is bound only when the style defines it; otherwise the text views keep their
        // current colours.
        if (styleVisitor.hasStyleValue("sceneTitleColor")) {
            styleVisitor.bindStyle(this.title, "sceneTitleColor");
        }
        if (styleVisitor.hasStyleValue("sceneSubTitleColor")) {
            styleVisitor.bindStyle(this.subtitle, "sceneSubTitleColor");
        }
    }
}
