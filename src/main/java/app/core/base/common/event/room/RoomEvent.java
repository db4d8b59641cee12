package app.core.base.common.event.room;

/**
 * Posted on the event bus when the live room changes (entered, left or switched). Receivers
 * only react to its arrival; it carries nothing.
 */
public class RoomEvent {
}
