package app.live.laifeng.base.events.reload;

/**
 * Posted on the event bus when the room's info and anchor info must be loaded again.
 */
public class RoomReloadEvent {
}
