package app.multiscreen.aisearch.goods;

import android.view.View;

import app.player.util.PlayerHelper;

import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;

public class CancelDialogListener implements View.OnClickListener {
    /**
     * The Goods item holder.
     */
    public final GoodsItemHolder holder;
    /**
     * The Tab model.
     */
    public final MultiScreenExpTabModel tabModel;

    /**
     * Instantiates a new Cancel dialog listener.
     * @param holder    the holder
     * @param tabModel tab model
     */
    public CancelDialogListener(final GoodsItemHolder holder, final MultiScreenExpTabModel tabModel) {
        this.holder = holder;
        this.tabModel = tabModel;
    }

    @Override
    public void onClick(final View v) {
        // A null dialog is skipped, and dismiss failures are swallowed so the cancel report below
        // still runs.
        try {
            if (null != holder.dialog) {
                holder.dialog.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
        // True marks the button press, distinct from the false report sent when the dialog opened.
        PlayerHelper.reportSearchGoodsCancel(tabModel, true);
    }
}
