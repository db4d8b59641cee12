/*
 * Declares no methods; preload tasks pass instances unchanged to PreloadManager.preload.
 */
package app.melrovik.ups;

public interface PreloadCallback {

}
