/*
 * Callback that delivers a single boolean result to its implementer.
 */
package c.q0.j4.language;

public interface OnResultListener {
    void onResult(boolean something);
}
