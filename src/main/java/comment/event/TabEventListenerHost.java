package comment.event;

/**
 * The role a detail page's tab layout takes towards the comment tab: the object it registers to
 * hear the comment and config events of the page.
 */
public interface TabEventListenerHost {
}
