/*
 * Handles a click on a GoodsMoreItemModel row the same way as GoodsClickListener. It opens the
 * link at once when the flag is off or today's yyyyMMdd string matches the saved day; otherwise it
 * shows a confirm dialog and saves today. Both row types share the same saved key, so a dialog
 * shown from either row suppresses it for the other until the day changes. The dialog is kept on
 * the holder so CancelMoreDialogListener and OpenMoreJumpListener can dismiss it.
 */
package app.multiscreen.aisearch.goods;

import android.view.View;

import app.player.helpers.PlayerFeatureFlags;
import app.player.util.PlayerHelper;

import app.core.common.api.account.LoginHelper;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsMoreItemModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;
import com.youku.resource.widget.YKCommonDialog;

import java.util.Date;

public class GoodsMoreClickListener implements View.OnClickListener {
    /**
     * The Goods more item holder.
     */
    public final GoodsMoreItemHolder holder;
    /**
     * The Goods more item.
     */
    public final GoodsMoreItemModel goodsMoreItem;

    /**
     * Instantiates a new Goods more click listener.
     *
     * @param holder        the holder
     * @param goodsMoreItem the goods more item
     */
    public GoodsMoreClickListener(final GoodsMoreItemHolder holder, final GoodsMoreItemModel goodsMoreItem) {
        this.holder = holder;
        this.goodsMoreItem = goodsMoreItem;
    }

    @Override
    public void onClick(final View v) {

        if (!PlayerFeatureFlags.isJumpTaobaoDialogShown()) {
            holder.jumpToGoodsMore(goodsMoreItem);
        } else {
            // A missing saved day makes the equals check fail, so the dialog appears.
            final String goodsDateTime = LoginHelper.getSpString("sp_id_goods_jump", "sp_key_goods_jump");
            final String currentDateTime = holder.dateFormat.format(new Date(System.currentTimeMillis()));

            // The confirmation dialog is shown at most once per day
            if (currentDateTime.equals(goodsDateTime)) {
                holder.jumpToGoodsMore(goodsMoreItem);
            } else {
                final MultiScreenExpTabModel tabModel = goodsMoreItem.getTabModel();
                // Overwriting holder.dialog means a later button tap dismisses only the newest
                // dialog.
                holder.dialog = new YKCommonDialog(holder.view.getContext(), "dialog_a1_pad");
                holder.dialog.titleView.setText("\"优酷\" 想要打开 \"淘宝\"");
                holder.dialog.messageView.setVisibility(View.GONE);
                PlayerHelper.reportSearchGoodsCancel(tabModel, false);
                holder.dialog.noButton.setText("取消");
                holder.dialog.noButton.setOnClickListener(new CancelMoreDialogListener(holder, tabModel));
                PlayerHelper.reportSearchGoodsOpen(tabModel, false);
                holder.dialog.yesButton.setText("打开");
                holder.dialog.yesButton.setOnClickListener(new OpenMoreJumpListener(holder, goodsMoreItem, tabModel));
                holder.dialog.show();
                // The day is stored when the dialog is shown, so even a cancel skips the dialog
                // for the rest of that day.
                LoginHelper.putSpString("sp_id_goods_jump", "sp_key_goods_jump", holder.dateFormat.format(new Date(System.currentTimeMillis())));
            }
        }
        // Reported after either branch, once per click.
        PlayerHelper.reportAction(goodsMoreItem.getActionBean());
    }
}
