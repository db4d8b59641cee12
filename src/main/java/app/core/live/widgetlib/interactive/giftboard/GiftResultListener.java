package app.core.live.widgetlib.interactive.giftboard;

import com.youku.live.dago.widgetlib.giftboard.YKLGiftBoard;
import com.youku.live.dago.widgetlib.giftboard.ui.SendGiftResultDialog;

/**
 * The gift board's listener on its send result dialog: its presence lets the dialog's "don't show
 * again" toggle write the shared flag.
 */
public class GiftResultListener implements SendGiftResultDialog.SendGiftResultListener {

    public final YKLGiftBoard board;

    public GiftResultListener(YKLGiftBoard board) {
        this.board = board;
    }
}
