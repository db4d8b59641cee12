/*
 * Callback fired after the set of visible filter chips is recomputed.
 */
package app.ui.filter;

public interface ExposureListener {
    void processExposure();
}
