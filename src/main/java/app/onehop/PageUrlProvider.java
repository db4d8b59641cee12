/*
 * Single-method contract for supplying a page URL as a string.
 */
package app.onehop;

public interface PageUrlProvider {
    String getPageUrl();
}
