/*
 * Callback interface with one no-argument onFinish method that returns nothing.
 */
package app.melrovik.ups;

public interface PreloadFinishListener {

    void onFinish();
}
