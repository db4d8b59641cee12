/*
 * Presenter for a row that shows no item data. bind only prepares dateFormat, installs a
 * GoodsMoreClickListener and reports the row's action without extras. jumpToGoodsMore hands the
 * jump and download URLs to PlayerHelper.openSchemeOrFallback.
 */
package app.multiscreen.aisearch.goods;

import app.player.util.PlayerHelper;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsMoreItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsMoreItemView;
import com.youku.resource.widget.YKCommonDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.core.ui.mvp.BasePresenter2;

public class GoodsMoreItemHolder extends BasePresenter2<GoodsMoreItemView, GoodsMoreItemModel> {

    /**
     * The Date format.
     */
    public SimpleDateFormat dateFormat;

    /**
     * The Dialog.
     */
    public YKCommonDialog dialog;

    /**
     * Instantiates a new Goods more item holder.
     *
     * @param view the view
     */
    public GoodsMoreItemHolder(final GoodsMoreItemView view) {
        super(view);
    }

    @Override
    public void bind(final GoodsMoreItemModel goodsMoreItem) {
        // This must exist before any click, because the listener formats today's date with it;
        // creating it in bind, ahead of installing the listener, ensures that.
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        view.setOnClickListener(new GoodsMoreClickListener(this, goodsMoreItem));
        // Reported once per bind.
        PlayerHelper.reportActionWithoutExtras(goodsMoreItem.getActionBean());
    }

    public final void jumpToGoodsMore(final GoodsMoreItemModel goodsMoreItem) {
        PlayerHelper.openSchemeOrFallback(view.getContext(), goodsMoreItem.getJumpUrl(), goodsMoreItem.getDownloadUrl());
    }
}
