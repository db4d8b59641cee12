package app.ui.live.callback;

/** Hears how cancelling a reservation ended. */
public interface ZalbeZoToggleCallback {
    void onSuccess();

    void onFailure();
}
