package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when the gift board's knapsack should be closed.
 */
public class CloseKnapsackEvent {
}
