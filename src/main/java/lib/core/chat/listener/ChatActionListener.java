package lib.core.chat.listener;

/**
 * Marks the activities that show the detail page (the single and the multi-instance one), so the
 * page's helpers can tell a detail page activity from other activities.
 */
public interface ChatActionListener {
}
