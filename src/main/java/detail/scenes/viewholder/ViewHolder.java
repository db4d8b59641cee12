package detail.scenes.viewholder;

/**
 * The detail page's holder of the pop ad shown over its content.
 */
public interface ViewHolder {

    /** A pop ad is showing on the page. */
    boolean isPopAdShowing();
}
