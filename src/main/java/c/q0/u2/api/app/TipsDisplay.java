/*
 * Shows a tip from a string resource or from text, optionally with a duration.
 */
package c.q0.u2.api.app;

public interface TipsDisplay {
    void showTips(int resId);

    void showTips(String message);

    void showTips(String message, long duration);
}
