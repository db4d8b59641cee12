package app.core.feed.view.type;

/**
 * Which item types are feed items (parsed as FeedItemValue): the 12000 to 12999 range.
 */
public class ViewTypeInfo {

    public static boolean isFeedType(int type) {
        return type >= 12000 && type < 13000;
    }
}
