/*
 * Declares a detail-ad lifecycle that can report and hide its corner.
 */
package ad.corner.scene;

import fenmenix.detail.AdDetailLifecycle;

public interface CornerAdView extends AdDetailLifecycle {
    boolean isCornerVisible();

    void hideCorner();
}
