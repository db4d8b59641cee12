/*
 * Adds an optional string-carrying onAllPageLoaded that CompositePageCallback forwards; by default
 * it ignores the string.
 */
package app.page.callback;

public abstract class PageCallbackBase implements ResponseListener {
    public void onAllPageLoaded(String str) {
    }
}
