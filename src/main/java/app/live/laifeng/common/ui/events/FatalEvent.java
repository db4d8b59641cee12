package app.live.laifeng.common.ui.events;

/**
 * Posted on the event bus when the room page hit a fatal error.
 */
public class FatalEvent {
}
