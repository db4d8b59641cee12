/*
 * Marker for the pop ad view; the presenter casts it to PopAdController.
 */
package ad.popup;

import fenmenix.detail.AdDetailLifecycle;

public interface PopAdViewContract extends AdDetailLifecycle {
}
