package app.live.common.base.events.model;

/** Posted on the live event bus when the Laifeng room page really closes (not when a retain dialog keeps it). */
public class LiveEvent {
}
