package app.ui.live.callback;

/** Hears how adding a reservation ended. */
public interface ZalbeZoRevealCallback {
    void onSuccess();

    void onFailure();
}
