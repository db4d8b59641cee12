/*
 * Click handler for a tips popup. The item click dismisses the popup, opens the owner's overlay
 * and scrolls it to the bottom; the close click only dismisses the popup.
 */
package app.player.more2;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

public class TipsShowListener implements LeftBottomInfoTipsView.OnTipsClickListener {

    public final MorePlugin owner;

    public TipsShowListener(MorePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int index) {
        if (owner.tipsPopup != null) {
            owner.tipsPopup.hide();
            owner.tipsPopup = null;
        }

        if (owner.overlay != null) {
            owner.overlay.show();
            if (owner.overlay.scrollView != null) {//下滑到最底部
                // The scroll is posted 200 ms after show() returns; when the overlay has no
                // scrollView, nothing scrolls.
                owner.overlay.scrollView.postDelayed(new ScrollToBottomTask(owner.overlay), 200);
            }

        }
        owner.trackClick(owner.player,
                owner.getSpm("fullplayer", "liteswitch_tips"), "fullplayer_liteswitch_tips");
    }

    @Override
    public void onCloseClick() {
        if (owner.tipsPopup != null) {
            owner.tipsPopup.hide();
            owner.tipsPopup = null;
        }
    }
}
