package app.main.live.room.widget.gift.prop;

/**
 * Told which button of a gift prompt (LiveUtils.showCommonDialog) was pressed.
 */
public interface GiftDialogCallback {
    void onConfirm();

    void onCancel();
}
