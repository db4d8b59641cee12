/*
 * Receives the full text and its shortened form ending in "...", without the expand label.
 */
package app.text.expand;

public interface UnExpandCallback {
    void onUnExpandCallBack(String originalText, String unExpandText);
}
