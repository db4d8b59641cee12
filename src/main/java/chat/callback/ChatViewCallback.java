/*
 * Empty marker interface for chat view callbacks; it declares no methods.
 */
package chat.callback;

public interface ChatViewCallback {
}
