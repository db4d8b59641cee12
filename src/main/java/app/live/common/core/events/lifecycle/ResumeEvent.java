package app.live.common.core.events.lifecycle;

/** Posted on the event bus each time the Laifeng room page comes to the foreground. */
public class ResumeEvent {
    public final long time = System.currentTimeMillis();
}
