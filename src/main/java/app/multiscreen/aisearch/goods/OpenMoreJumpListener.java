package app.multiscreen.aisearch.goods;

import android.view.View;

import app.player.util.PlayerHelper;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsMoreItemModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;

public class OpenMoreJumpListener implements View.OnClickListener {
    /**
     * The Goods more item holder.
     */
    public final GoodsMoreItemHolder holder;
    /**
     * The Goods more item.
     */
    public final GoodsMoreItemModel goodsMoreItem;
    /**
     * The Tab model.
     */
    public final MultiScreenExpTabModel tabModel;

    /**
     * Instantiates a new Open more jump listener.
     *
     * @param holder        the holder
     * @param goodsMoreItem the goods more item
     * @param tabModel      the tabModel
     */
    public OpenMoreJumpListener(final GoodsMoreItemHolder holder, final GoodsMoreItemModel goodsMoreItem, MultiScreenExpTabModel tabModel) {
        this.holder = holder;
        this.goodsMoreItem = goodsMoreItem;
        this.tabModel = tabModel;
    }

    @Override
    public void onClick(final View v) {

        // Closing the dialog comes first. If dismiss throws, the jump and the report still happen.
        try {
            if (null != holder.dialog) {
                holder.dialog.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
        holder.jumpToGoodsMore(goodsMoreItem);
        // Reported with true after the jump, separate from the false report made when the dialog
        // was shown.
        PlayerHelper.reportSearchGoodsOpen(tabModel, true);
    }
}
