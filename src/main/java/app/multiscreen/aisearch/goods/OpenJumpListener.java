package app.multiscreen.aisearch.goods;

import android.view.View;

import app.player.util.PlayerHelper;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsItemModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;

public class OpenJumpListener implements View.OnClickListener {
    /**
     * The Goods item holder.
     */
    public final GoodsItemHolder holder;
    /**
     * The Goods item.
     */
    public final GoodsItemModel goodsItem;
    /**
     * The Tab model.
     */
    public final MultiScreenExpTabModel tabModel;

    /**
     * Instantiates a new Open jump listener.
     *  @param holder    the holder
     * @param goodsItem the goods item
     * @param tabModel the tabModel
     */
    public OpenJumpListener(final GoodsItemHolder holder, final GoodsItemModel goodsItem, MultiScreenExpTabModel tabModel) {
        this.holder = holder;
        this.goodsItem = goodsItem;
        this.tabModel = tabModel;
    }

    @Override
    public void onClick(final View v) {

        // The dialog is closed before jumping. A failure to dismiss does not stop the jump or the
        // report.
        try {
            if (null != holder.dialog) {
                holder.dialog.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
        holder.jumpToGoods(goodsItem);
        // Reported with true after the jump call returns, unlike the false report made when the
        // dialog appeared.
        PlayerHelper.reportSearchGoodsOpen(tabModel, true);
    }
}
