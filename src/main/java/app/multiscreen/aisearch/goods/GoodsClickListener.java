/*
 * Handles a click on a goods row either by opening its link directly or by asking for confirmation
 * first. With the feature flag on, the confirm dialog appears at most once per day: today's
 * yyyyMMdd string from the holder's dateFormat is compared with the day saved through LoginHelper.
 * The dialog is kept on the holder so the cancel and open listeners can dismiss it.
 */
package app.multiscreen.aisearch.goods;

import android.view.View;

import app.player.helpers.PlayerFeatureFlags;
import app.player.util.PlayerHelper;

import app.core.common.api.account.LoginHelper;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsItemModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;
import com.youku.resource.widget.YKCommonDialog;

import java.util.Date;

public class GoodsClickListener implements View.OnClickListener {
    /**
     * The Goods item holder.
     */
    public final GoodsItemHolder holder;
    /**
     * The Goods item.
     */
    public final GoodsItemModel goodsItem;

    /**
     * Instantiates a new Goods click listener.
     *
     * @param holder    the holder
     * @param goodsItem the goods item
     */
    public GoodsClickListener(final GoodsItemHolder holder, final GoodsItemModel goodsItem) {
        this.holder = holder;
        this.goodsItem = goodsItem;
    }

    @Override
    public void onClick(final View v) {

        if (!PlayerFeatureFlags.isJumpTaobaoDialogShown()) {
            holder.jumpToGoods(goodsItem);
        } else {
            // If no day has been saved yet, the equals check below fails and the dialog is shown.
            final String goodsDateTime = LoginHelper.getSpString("sp_id_goods_jump", "sp_key_goods_jump");
            final String currentDateTime = holder.dateFormat.format(new Date(System.currentTimeMillis()));

            // The confirmation dialog is shown at most once per day
            if (currentDateTime.equals(goodsDateTime)) {
                holder.jumpToGoods(goodsItem);
            } else {
                final MultiScreenExpTabModel tabModel = this.goodsItem.getTabModel();
                holder.dialog = new YKCommonDialog(holder.view.getContext(), "dialog_a1_pad");
                holder.dialog.titleView.setText("\"优酷\" 想要打开 \"淘宝\"");
                holder.dialog.messageView.setVisibility(View.GONE);
                // Both cancel and open are reported with false when the dialog is displayed, and
                // the button listeners report again with true when tapped.
                PlayerHelper.reportSearchGoodsCancel(tabModel, false);
                holder.dialog.noButton.setText("取消");
                holder.dialog.noButton.setOnClickListener(new CancelDialogListener(holder, tabModel));
                PlayerHelper.reportSearchGoodsOpen(tabModel, false);
                holder.dialog.yesButton.setText("打开");
                holder.dialog.yesButton.setOnClickListener(new OpenJumpListener(holder, goodsItem, tabModel));
                holder.dialog.show();
                // The day is saved when the dialog is shown, not when the user confirms, so after
                // a cancel every later click that day jumps without asking.
                LoginHelper.putSpString("sp_id_goods_jump", "sp_key_goods_jump", holder.dateFormat.format(new Date(System.currentTimeMillis())));
            }
        }
        // Runs after both branches, so each click is reported once.
        PlayerHelper.reportAction(goodsItem.getActionBean());
    }

}
