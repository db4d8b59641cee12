package danmaku.bridge.dialog;

/**
 * JS Bridge engine callback.
 */
public interface JsBridgeHandler<T extends BaseResult> {
}
