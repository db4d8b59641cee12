package app.commercial.banner.item;

/** Kinds of the commercial banner strip, by the business area's bizType. */
public class BannerTypes {
    public static final int DEFAULT_TYPE = 0;
    public static final int CART = 1;
    public static final int PUGC_SHOW = 2;
    public static final int GO_SHOW = 3;
    public static final int SELECTED_LABEL = 4;
    public static final int NORMAL_LABEL = 5;
    public static final int GAME = 6;
}
