/*
 * Empty listener type, handed to the message bubble and red-point check.
 */
package c.q0.u2.api.app.message;

public interface MessageBubbleListener {
}
