package app.core.live.widgetlib.interactive.giftboard;

import android.view.View;

import com.youku.live.dago.widgetlib.giftboard.YKLGiftBoard;

/**
 * Posted by the gift board when the AR gift guide is due: shows the guide animation and plays it
 * once; the board's animation listener hides it again at its end.
 */
public class GiftGuideStarter implements Runnable {

    public final YKLGiftBoard board;

    public GiftGuideStarter(YKLGiftBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        if (board.guideAnimView == null || !board.isShowing()) {
            return;
        }
        board.guideAnimView.setVisibility(View.VISIBLE);
        board.guideAnimView.removeAnimatorListener(board.animListener);
        board.guideAnimView.addAnimatorListener(board.animListener);
        board.guideAnimView.playAnimation();
    }
}
