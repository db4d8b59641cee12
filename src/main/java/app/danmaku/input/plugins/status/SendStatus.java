package app.danmaku.input.plugins.status;

/** How the last props query of the send dialog ended: 1 answered, 2 failed, 0 none yet. */
public final class SendStatus {
    public static volatile int statusCode;

    private SendStatus() {
    }
}
