/*
 * A ConstraintLayout, built entirely in code, that lays out one hot-list row: rank badge, title,
 * tag, trend image and variation text, left to right. Only the Context constructor calls initView,
 * so only that path creates the children and fills the public fields. initView assigns every
 * child's id before any LayoutParams read those ids, because the constraints refer to children and
 * to this view by id. The sizes set here are defaults that HotListItemViewOptimization.init may
 * replace.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_list_item.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.common.util.UrlEncoder;
import app.player.helpers.PlayerUtils4;
import app.dimen.SizeTokens;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class HotItemView extends ConstraintLayout {

    /**
     * Public so the view holder can set text, images and visibility directly. These stay null
     * until initView runs.
     */
    public TextView rankNum;
    public TextView title;
    public TextView tag;
    public TUrlImageView trend;
    public TextView variation;

    public HotItemView(Context context) {
        super(context);
        initView();
    }

    public HotItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        // The children's constraints use this id to refer to the parent, so it must be set before
        // any LayoutParams are built.
        this.setId(R.id.item_rank);
        Context context = getContext();
        rankNum = new TextView(context);
        rankNum.setId(R.id.item_rank_num);
        rankNum.setGravity(Gravity.CENTER);
        rankNum.setSingleLine();
        rankNum.setTextColor(Color.WHITE);
        // Text sizes come from SizeTokens in pixels, so COMPLEX_UNIT_PX stops them from being
        // scaled a second time.
        rankNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeTokens.getIntTokenFromSource(getContext(),"list_text"));
        // Bold style is applied over the current typeface. The holder may later swap the typeface
        // and keep this size.
        rankNum.setTypeface(rankNum.getTypeface(), Typeface.BOLD);

        title = new TextView(context);
        title.setId(R.id.item_rank_title);
        title.setGravity(Gravity.START);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine();
        MiscUtils.applyTextColor("ykn_primaryInfo", title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(getContext(), "list_maintitle"));


        tag = new TextView(context);
        // The tag has no resource id, but the title's rightToLeft needs one, so an id is generated
        // here.
        tag.setId(View.generateViewId());
        tag.setSingleLine();
        tag.setTextColor(Color.parseColor("#FFFF6F3B"));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeTokens.getIntTokenFromSource(getContext(),"secondry_auxiliary_text"));

        trend = new TUrlImageView(getContext());
        trend.setId(R.id.item_rank_trend);
        trend.setScaleType(ImageView.ScaleType.FIT_XY);

        variation = new TextView(context);
        variation.setId(R.id.item_rank_variation);
        variation.setSingleLine();
        MiscUtils.applyTextColor("ykn_tertiaryInfo", variation);
        variation.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeTokens.getIntTokenFromSource(getContext(),"quaternary_auxiliary_text"));

        // 添加相对布局
        int dp19 = UrlEncoder.dpToPx(19.0f);
        int dp18 = UrlEncoder.dpToPx(18.0f);
        String[] speedModels = PlayerUtils4.SPEED_MODELS;
        // Rank, title and tag point at each other, which forms a horizontal chain with rankNum as
        // its head. Style 2 (packed) with bias 0 keeps the three together at the start edge, so a
        // short title is followed directly by its tag.
        LayoutParams rankParams = new LayoutParams(dp19, dp18);
        rankParams.leftToLeft = this.getId();
        rankParams.topToTop = this.getId();
        rankParams.bottomToBottom = this.getId();
        rankParams.rightToLeft = title.getId();
        rankParams.horizontalBias = 0;
        rankParams.horizontalChainStyle = 2;
        rankParams.constrainedWidth = true;
        this.addView(rankNum, rankParams);

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topToTop = this.getId();
        titleParams.bottomToBottom = this.getId();
        titleParams.leftToRight = rankNum.getId();
        titleParams.rightToLeft = tag.getId();
        // With WRAP_CONTENT, constrainedWidth stops a long title from growing past its rank and
        // tag neighbours. The extra text is then cut off by END ellipsizing.
        titleParams.constrainedWidth = true;
        titleParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
        this.addView(title, titleParams);

        LayoutParams tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagParams.topToTop = this.getId();
        tagParams.bottomToBottom = this.getId();
        tagParams.leftToRight = title.getId();
        tagParams.rightToLeft = trend.getId();
        tagParams.horizontalBias = 0;
        tagParams.horizontalChainStyle = 2;
        tagParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
        this.addView(tag, tagParams);

        // The trend icon uses the maximum font scale, not the current one, so its slot is already
        // large enough for the biggest font. For example, 12 dp at 3x density is 36 px, and times
        // a scale of 1.5 that gives 54 px square.
        int width = (int) (UrlEncoder.dpToPx(12.0f) * SizeTokens.getFontModeMaxScale());
        int height = (int) (UrlEncoder.dpToPx(12.0f) * SizeTokens.getFontModeMaxScale());
        LayoutParams trendParams = new LayoutParams(width, height);
        trendParams.topToTop = this.getId();
        trendParams.bottomToBottom = this.getId();
        // The trend image is anchored to the variation's left edge, and the variation to the
        // parent's right edge, so the right side of the row is laid out from the end.
        trendParams.rightToLeft = variation.getId();
        trendParams.constrainedWidth = true;
        trendParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dim_5);
        trendParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dim_4);
        this.addView(trend, trendParams);

        // The variation's width is fixed from the current font scale, unlike the trend image,
        // which uses the maximum scale. Its height wraps its content.
        float dpToPixel = UrlEncoder.dpToPx(12.0f);
        int dimension = (int) (dpToPixel * SizeTokens.getFontModeScale());
        LayoutParams variationParams = new LayoutParams(dimension, LayoutParams.WRAP_CONTENT);
        variationParams.topToTop = this.getId();
        variationParams.bottomToBottom = this.getId();
        variationParams.rightToRight = this.getId();
        variationParams.constrainedWidth = true;
        variationParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dim_4);
        this.addView(variation, variationParams);

    }

}
