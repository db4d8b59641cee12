package app.multiscreen.aisearch.goods;

import android.view.View;

import app.player.util.PlayerHelper;

import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;

public class CancelMoreDialogListener implements View.OnClickListener {
    /**
     * The Goods more item holder.
     */
    public final GoodsMoreItemHolder holder;
    /**
     * The Tab model.
     */
    public final MultiScreenExpTabModel tabModel;

    /**
     * Instantiates a new Cancel more dialog listener.
     *
     * @param holder   the holder
     * @param tabModel the tab model
     */
    public CancelMoreDialogListener(final GoodsMoreItemHolder holder, final MultiScreenExpTabModel tabModel) {
        this.holder = holder;
        this.tabModel = tabModel;
    }

    @Override
    public void onClick(final View v) {
        // A null dialog is skipped, and dismiss exceptions are ignored so the cancel is still
        // reported.
        try {
            if (null != holder.dialog) {
                holder.dialog.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
        // True marks the actual cancel press.
        PlayerHelper.reportSearchGoodsCancel(tabModel, true);
    }
}
