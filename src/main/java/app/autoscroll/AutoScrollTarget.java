/*
 * Adds no members to ScrollEventListener; AutoScrollController implements it.
 */
package app.autoscroll;

import app.scroll.base.ScrollEventListener;

public interface AutoScrollTarget
extends ScrollEventListener {
}
