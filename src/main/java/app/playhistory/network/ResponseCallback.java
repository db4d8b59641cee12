package app.playhistory.network;

/** Hears the answer of a play-history gateway call: its data as JSON text, or the error. */
public interface ResponseCallback {
    void onSuccess(String data);

    void onFailure(String errorCode, String errorMessage);
}
