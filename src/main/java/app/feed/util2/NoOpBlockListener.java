/*
 * Declares no members of its own; whatever it does comes from BlockListener.
 */
package app.feed.util2;

import app.block.listener.BlockListener;

public final class NoOpBlockListener implements BlockListener {
}
