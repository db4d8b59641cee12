package app.mellaren.listener;

/**
 * Adds dialog close/cancel and request-result callbacks to MellaRenPage.
 */
public interface MellaRenDialogPage extends MellaRenPage {
    void onMellaRenDialogCancel();

    void onMellaRenDialogClose();

    void onMellaRenDialogReqFailed();

    void onMellaRenDialogReqSuccess();
}
