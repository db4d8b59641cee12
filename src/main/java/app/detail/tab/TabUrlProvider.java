/*
 * Lets callers fetch a tab's URL by its pager position.
 */
package app.detail.tab;

public interface TabUrlProvider {
    String getUrl(int position);
}
