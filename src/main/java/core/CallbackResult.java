package core;

/**
 * What a callback answers when it has nothing to hand back: the single value DONE.
 */
public final class CallbackResult {
    public static final CallbackResult DONE = new CallbackResult();

    private CallbackResult() {
    }
}
