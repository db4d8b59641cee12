/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package chat.face;

public interface ChatEventMarker {
}
