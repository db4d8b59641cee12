/*
 * Receives a detail request outcome: success flag, detail text, code and message.
 */
package app.player.detail;

public interface DetailCallback {

    void onDetailResult(boolean success, String detail, int detailCode, String detailMessage);

}
