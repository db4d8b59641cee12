/*
 * Declares one callback that takes a new session id, a stream type and a user-selection flag.
 */
package app.player2;

public interface VideoQualityListener {

    void onChangeVideoQuality(int newSessionId, int newStreamType, int isUserSelectQulity);

}
