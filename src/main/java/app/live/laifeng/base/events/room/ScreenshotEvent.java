package app.live.laifeng.base.events.room;

/**
 * Posted on the event bus when the user asks for a screenshot of the room.
 */
public class ScreenshotEvent {
}
