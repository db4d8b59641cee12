/*
 * Three outcomes a live feed playback reports: failure, finish, success.
 */
package c.a.a.a.a.v0.livefeed;

public interface LiveFeedCallback {
    void onFailure();

    void onFinish();

    void onSuccess();
}
