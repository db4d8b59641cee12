/*
 * Product row view: after XML inflation it finds its cover image and its title, price and
 * sold-count texts by id, and gives the price a bundled font. A binder then reaches these views
 * through the getters to fill them.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.goods;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ui.mvp.ItemView2;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class GoodsItemView extends ConstraintLayout implements ItemView2 {
    public static final int VIEW_TYPE = 0;

    public YKImageView coverView;
    public TextView titleView;
    public TextView priceView;
    public TextView soldView;

    public GoodsItemView(Context context) {
        super(context);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        coverView = findViewById(R.id.img_ais_goods_cover);
        titleView = findViewById(R.id.text_ais_goods_title);
        priceView = findViewById(R.id.text_ais_goods_price);
        soldView = findViewById(R.id.text_ais_goods_sold);
        // The font comes from the app context's assets; if loading or applying it throws, the
        // error is printed and the price keeps its default typeface instead of failing inflation.
        try {
            Typeface iconFont = FontUtils.loadTypeface(DebugConfig.getAppContext().getResources().getAssets(), "Akrobat-Bold.ttf");
            priceView.setTypeface(iconFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The getters return the fields set in onFinishInflate, so they are null on an instance built
     * in code without inflation.
     */
    public YKImageView getGoodsCover() {
        return coverView;
    }

    public TextView getGoodsTitle() {
        return titleView;
    }

    public TextView getGoodsPrice() {
        return priceView;
    }

    public TextView getGoodsSold() {
        return soldView;
    }
}
