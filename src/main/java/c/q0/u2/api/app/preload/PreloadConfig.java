/*
 * Supplies the clarity level used for short-video UPS preloading.
 */
package c.q0.u2.api.app.preload;

public interface PreloadConfig {
    int getShortVideoPreloadUPSClarity();
}
