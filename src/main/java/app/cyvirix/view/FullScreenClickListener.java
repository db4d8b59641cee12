/*
 * Click handler for fullView that drops taps within 300 ms of the last accepted one. Unpaid rooms
 * request a purchase, a paid unlocked try-play shows a buy-for-full-screen toast, and other paid
 * cases do nothing.
 */
package app.cyvirix.view;

import android.view.View;

import app.room.service.ToastHelper;

public class FullScreenClickListener implements View.OnClickListener {
    
    public final CyviRixLayout layout;

    public FullScreenClickListener(CyviRixLayout cyviRixLayout) {
        this.layout = cyviRixLayout;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        ClickThrottle.lastClickTime = System.currentTimeMillis();
        
        if (layout.presenter.isPaid()) {
            if (layout.presenter.isTrialMode() && layout.presenter.isUnlocked()) {
                ToastHelper.showToast(layout.mContext, "购买后可全屏播放");
            }
        } else {
            layout.presenter.requestPurchase();
        }
    }
}
