package app.block;

import android.content.Context;

import java.util.ArrayDeque;

import app.block.listener.BlockListener;

/**
 * Passes UI blocks on to the next listener of the chain only when they come often: at least
 * frequencyThreshold blocks within sleepThreshold ms. Subclasses replace onBlock to report blocks
 * their own way.
 */
public class BlockWarningForwarder implements BlockListener {

    public final Context context;
    public final BlockListener chain;
    public final int sleepThreshold;
    public final int frequencyThreshold;
    private final ArrayDeque<Long> recentBlocks = new ArrayDeque<>();

    public BlockWarningForwarder(Context context, BlockListener chain, int sleepThreshold, int frequencyThreshold) {
        this.context = context;
        this.chain = chain;
        this.sleepThreshold = sleepThreshold;
        this.frequencyThreshold = frequencyThreshold;
    }

    @Override
    public void onBlock(BlockInfo blockInfo) {
        long now = System.currentTimeMillis();
        synchronized (recentBlocks) {
            recentBlocks.addLast(now);
            while (!recentBlocks.isEmpty() && now - recentBlocks.peekFirst() > sleepThreshold) {
                recentBlocks.pollFirst();
            }
            if (recentBlocks.size() < frequencyThreshold) {
                return;
            }
            recentBlocks.clear();
        }
        if (chain != null) {
            chain.onBlock(blockInfo);
        }
    }
}
