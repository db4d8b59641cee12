package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when the quick recharge panel should be shown.
 */
public class QuickRechargeEvent {
}
