/*
 * Routes clicks from the left-bottom VIP tips view into the cellular tip. Item 2 hides the
 * presenter and calls the tip's playListener with a null view, as if the play button had been
 * tapped. Closing hides the presenter and shows the plugin's intercept prompt.
 */
package app.player.freeflow3;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

import player.tips.leftbottom.vip.LeftBottomVipTipsPresenter;

public class TipActionListener implements LeftBottomInfoTipsView.OnTipsClickListener {
    public final CellularTipView tipView;
    public final LeftBottomVipTipsPresenter statsTracker;

    public TipActionListener(CellularTipView cellularTipView, LeftBottomVipTipsPresenter vipTipsPresenter) {
        this.tipView = cellularTipView;
        this.statsTracker = vipTipsPresenter;
    }

    @Override
    public void onItemClick(int itemId) {
        // Any other item id is ignored.
        if (itemId == 2) {
            this.statsTracker.hide();
            this.tipView.playListener.onClick(null);
        }

    }

    @Override
    public void onCloseClick() {
        this.statsTracker.hide();
        this.tipView.plugin.interceptHandler.showPrompt();
    }
}
