/*
 * Card callback offering a general click and a login click.
 */
package smallvideo.feed.card.callback;

public interface LoginClickListener extends CardCallback {
    void onClick();

    void onLoginClick();
}
