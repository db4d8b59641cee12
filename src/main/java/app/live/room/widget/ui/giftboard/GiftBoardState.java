package app.live.room.widget.ui.giftboard;

import com.youku.live.dago.widgetlib.giftboard.bean.GiftBoardSelectBean;

/**
 * State of the gift board kept for the whole app run: whether the result dialog is shown after a
 * gift is sent. Its toggle ("don't show again") clears the flag.
 */
public class GiftBoardState {

    public static class Holder {
        public static final GiftBoardState INSTANCE = new GiftBoardState();
    }

    public boolean showSendGiftResult = true;

    /** The target chosen on the board; cleared when the room changes. */
    public com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean target;
    /** Set when the room changed and the selection was cleared. */
    public boolean cleared;

    /** The room the last selection was made in. */
    public String roomId;
    /** The gift board's last selection (target, prop, gift) in roomId. */
    public final GiftBoardSelectBean selectBean = new GiftBoardSelectBean();

    /** A copy of the last selection when it was made in this room, else an empty one. */
    public GiftBoardSelectBean getSelectBean(String roomId) {
        GiftBoardSelectBean bean = new GiftBoardSelectBean();
        if (roomId != null && roomId.equals(this.roomId)) {
            bean.tid = selectBean.tid;
            bean.pid = selectBean.pid;
            bean.gid = selectBean.gid;
            bean.num = selectBean.num;
        }
        return bean;
    }
}
