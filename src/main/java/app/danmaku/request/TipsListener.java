/*
 * Receives tip texts and a finish flag from SendRightCallback.
 */
package app.danmaku.request;

public interface TipsListener {
    void showTips(String tips);
    void onFinished(boolean success);
}
