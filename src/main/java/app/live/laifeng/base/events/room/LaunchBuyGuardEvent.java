package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when the user asks to buy a guard for the room's anchor.
 */
public class LaunchBuyGuardEvent {
}
