package app.live.laifeng.common.ui.events;

/**
 * Posted on the event bus when the room page hit an error it cannot show.
 */
public class ErrorEvent {
}
