/*
 * Checks the message bubble and red-point state for an activity and reports to a listener.
 */
package c.q0.u2.api.app.message;

import android.app.Activity;

public interface MessageBubbleChecker {
    void checkMessageBubbleAndRedPoint(Activity activity, MessageBubbleListener messageBubbleListener);
}
