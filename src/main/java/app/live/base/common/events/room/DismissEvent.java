package app.live.base.common.events.room;

/**
 * Posted on the event bus to close the room's open dialogs (e.g. the first-blood dialog).
 */
public class DismissEvent {
}
