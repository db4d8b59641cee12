/*
 * Presenter for a single goods row. bind fills the cover, title, price and sold count, then
 * installs a GoodsClickListener that reads dateFormat and stores dialog on this holder.
 * jumpToGoods passes the item's jump and download URLs to PlayerHelper.openSchemeOrFallback and is
 * the final step for both the direct path and the confirmed path.
 */
package app.multiscreen.aisearch.goods;

import android.text.TextUtils;

import app.player.util.PlayerHelper;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsItemView;
import com.youku.resource.widget.YKCommonDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.core.ui.mvp.BasePresenter2;

public class GoodsItemHolder extends BasePresenter2<GoodsItemView, GoodsItemModel> {

    /**
     * The Date format.
     */
    public SimpleDateFormat dateFormat;

    /**
     * The Dialog.
     */
    public YKCommonDialog dialog;

    /**
     * Instantiates a new Goods item holder.
     *
     * @param view the view
     */
    public GoodsItemHolder(final GoodsItemView view) {
        super(view);
    }

    @Override
    public void bind(final GoodsItemModel goodsItem) {
        // Created here rather than in the constructor, so it exists only after bind has run; the
        // click listener installed below relies on that.
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        view.getGoodsCover().setImageUrl(goodsItem.getGoodsCover());
        view.getGoodsTitle().setText(goodsItem.getGoodsTitle());
        view.getGoodsPrice().setText(goodsItem.getGoodsPrice());
        // A null or empty sold quantity hides the field instead of showing blank text.
        if (!TextUtils.isEmpty(goodsItem.getTotalSoldQuantity())) {
            view.getGoodsSold().setText(goodsItem.getTotalSoldQuantity());
            DebugModule.showView(view.getGoodsSold());
        } else {
            DebugModule.hideView(view.getGoodsSold());
        }
        view.setOnClickListener(new GoodsClickListener(this, goodsItem));
        // Reported on each bind, separately from the per-click report in the listener.
        PlayerHelper.reportActionWithoutExtras(goodsItem.getActionBean());
    }

    public final void jumpToGoods(final GoodsItemModel goodsItem) {
        PlayerHelper.openSchemeOrFallback(view.getContext(), goodsItem.getJumpUrl(), goodsItem.getDownloadUrl());
    }
}
