/*
 * Callback interface with one method, onTimeOver, which takes no arguments and returns nothing.
 */
package vase.live.gallery.callback;

public interface TimeOverListener {
    void onTimeOver();
}
