/*
 * View for the "more" entry of the product list: a FrameLayout that finds its clickable child by
 * id after inflation and exposes it through getGoodsMore.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.core.ui.mvp.ItemView2;

import com.hihonor.youku.video.R;

public class GoodsMoreItemView extends FrameLayout implements ItemView2 {

    public static final int VIEW_TYPE = 0;

    public View moreView;

    public GoodsMoreItemView(Context context) {
        super(context);
    }

    public GoodsMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    public View getGoodsMore() {
        return moreView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looked up only after inflation, so getGoodsMore returns null until onFinishInflate has
        // run.
        moreView = findViewById(R.id.text_ais_goods_more);
    }
}
