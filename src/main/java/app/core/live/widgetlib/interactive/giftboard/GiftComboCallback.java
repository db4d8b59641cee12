package app.core.live.widgetlib.interactive.giftboard;

import android.text.TextUtils;
import android.view.View;

import com.youku.live.dago.widgetlib.giftboard.YKLGiftBoard;

import java.util.Map;

import app.live.util.LiveUtils;
import app.tools.build.outline.Outlines;

/**
 * The gift board's answer to its external combo button: a tap sends the last gift again with the
 * same count and targets; when the button's time runs out the board is shown again in place of
 * the button and the room gets its element back ("dig":"show").
 */
public class GiftComboCallback {

    public final YKLGiftBoard board;

    public GiftComboCallback(YKLGiftBoard board) {
        this.board = board;
    }

    public void onComboClick() {
        Map<String, String> params = board.comboParams;
        if (params == null || board.giftPresenter == null || TextUtils.isEmpty(board.roomId)) {
            return;
        }
        String giftId = params.get("giftId");
        if (TextUtils.isEmpty(giftId)) {
            return;
        }
        long count = 1;
        try {
            count = Long.parseLong(params.get("num"));
        } catch (Exception e) {
            count = 1;
        }
        String target = params.get("target");
        board.giftPresenter.sendGiftRecord(board.roomId, TextUtils.isEmpty(target) ? "0" : target, giftId, count, "combo");
    }

    public void onComboFinish() {
        if (board.comboAdapter != null) {
            board.comboAdapter.setVisibility(View.GONE);
        }
        if (board.boardAdapter != null && board.isShowing()) {
            board.boardAdapter.setVisibility(View.VISIBLE);
        }
        if (board.comboActive) {
            board.comboActive = false;
            LiveUtils.dispatchWeexEvent(board.widgetHost, "liveGiftBoardStatus", Outlines.singletonHashMap("dig", "show"));
        }
    }
}
