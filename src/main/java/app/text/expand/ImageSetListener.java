/*
 * Callback that carries an image's width, height and URL to onSetImageListener.
 */
package app.text.expand;

public interface ImageSetListener {

    void onSetImageListener(int width, int height, String url);
}
