package app.core.runtime;

/**
 * Flags of the running app that change how tips show: emojiTipState 0 shows the custom-emoji tip
 * of the comment input once; any other value shows it every time (the "comment.emoji.tip.state"
 * setting).
 */
public class RuntimeFlags {
    public static int emojiTipState = Integer.getInteger("comment.emoji.tip.state", 0);
}
