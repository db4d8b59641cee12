package app.live.multilook2;

import com.taobao.android.nav.Nav;

import android.text.TextUtils;

import app.live.util.LiveUtils;
import app.main.live.room.widget.gift.prop.GiftDialogCallback;

/**
 * The "balance too low" prompt of a quick send: confirming opens the coin payment page of the
 * room, cancelling does nothing.
 */
public class RechargeClickListener implements GiftDialogCallback {

    public final GiftToolBarWidget widget;

    public RechargeClickListener(GiftToolBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onConfirm() {
        if (widget.context == null) {
            return;
        }
        String url = LiveUtils.buildCoinPaymentUrl(widget.liveId, widget.getCoinConfig());
        if (!TextUtils.isEmpty(url)) {
            new Nav(widget.context).k(url);
        }
    }

    @Override
    public void onCancel() {
    }
}
