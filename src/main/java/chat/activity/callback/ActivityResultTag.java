/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package chat.activity.callback;

public interface ActivityResultTag {
}
