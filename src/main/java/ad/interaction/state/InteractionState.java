/*
 * Holds a process-wide counter and tag as plain static fields, with no locking around either.
 */
package ad.interaction.state;

public class InteractionState {
    public static int pendingCount;
    public static String tag = "";
}
