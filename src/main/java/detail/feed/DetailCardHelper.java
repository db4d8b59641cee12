package detail.feed;

/**
 * The list module that lays out the staggered cards of the detail page; its cards keep it to reach
 * the module that holds them.
 */
public interface DetailCardHelper {
}
