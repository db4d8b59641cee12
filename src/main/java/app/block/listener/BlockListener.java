package app.block.listener;

import app.block.BlockInfo;

/**
 * Told by the block monitor about each UI block; by default nothing is done with it.
 */
public interface BlockListener {
    default void onBlock(BlockInfo blockInfo) {
    }
}
