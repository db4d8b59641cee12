/*
 * Callback interface whose single onResponse method receives one int value.
 */
package app.behavior.callback;

public interface IntCallback {
    void onResponse(int i);
}
