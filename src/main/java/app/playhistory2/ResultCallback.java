/*
 * A callback with one method that takes two strings and returns nothing.
 */
package app.playhistory2;

public interface ResultCallback {
    void onResult(String str, String str2);
}
