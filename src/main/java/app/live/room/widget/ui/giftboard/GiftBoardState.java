package app.live.room.widget.ui.giftboard;

/**
 * State of the gift board kept for the whole app run: whether the result dialog is shown after a
 * gift is sent. Its toggle ("don't show again") clears the flag.
 */
public class GiftBoardState {

    public static class Holder {
        public static final GiftBoardState INSTANCE = new GiftBoardState();
    }

    public boolean showSendGiftResult = true;
}
