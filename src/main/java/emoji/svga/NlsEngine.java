package emoji.svga;

/**
 * Whether the emoji game layer is up. EmojiGamePluginManager clears it when it is destroyed.
 */
public final class NlsEngine {
    public static volatile boolean enabled;

    private NlsEngine() {
    }
}
