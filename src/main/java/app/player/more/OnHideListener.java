package app.player.more;

import android.view.View;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

/**
 * The "set auto small window in the more panel" tip: its button hides the tip and opens the more
 * panel scrolled to its bottom settings; closing only hides the tip.
 */
public class OnHideListener implements LeftBottomInfoTipsView.OnTipsClickListener {

    public final MorePlugin owner;

    public OnHideListener(MorePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int index) {
        hideTips();
        final MoreView moreView = owner.moreView;
        if (moreView != null) {
            moreView.show();
            if (moreView.funcScrollView != null) {
                // Posted so it runs after show() laid the panel out.
                moreView.funcScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moreView.funcScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 200);
            }
        }
        owner.trackClick(owner.player, owner.getSpm("fullplayer", "liteswitch_tips"), "fullplayer_liteswitch_tips");
    }

    @Override
    public void onCloseClick() {
        hideTips();
    }

    private void hideTips() {
        if (owner.tipsView != null) {
            owner.tipsView.hide();
            owner.tipsView = null;
        }
    }
}
