package app.core.feed.view.type;

/**
 * What the page's component config says of one view type: the classes of its view, presenter,
 * model, holder and pre-render, and its layout. Also which item types are feed items (parsed as
 * FeedItemValue): the 12000 to 12999 range.
 */
public class ViewTypeInfo {
    private final String viewClassName;
    private final String presenterClassName;
    private final String modelClassName;
    private final String holderClassName;
    private final int layoutId;
    private final Class preRenderClass;

    public ViewTypeInfo(String viewClassName, String presenterClassName, String modelClassName,
            String holderClassName, int layoutId, Class preRenderClass) {
        this.viewClassName = viewClassName;
        this.presenterClassName = presenterClassName;
        this.modelClassName = modelClassName;
        this.holderClassName = holderClassName;
        this.layoutId = layoutId;
        this.preRenderClass = preRenderClass;
    }

    public String getViewClassName() {
        return viewClassName;
    }

    public String getPresenterClassName() {
        return presenterClassName;
    }

    public String getModelClassName() {
        return modelClassName;
    }

    public String getHolderClassName() {
        return holderClassName;
    }

    /** The layout resource id; 0 when the config names none or the app has no such layout. */
    public int getLayoutId() {
        return layoutId;
    }

    /** The pre-render class; null when the config names none or it cannot be loaded. */
    public Class getPreRenderClass() {
        return preRenderClass;
    }

    public static boolean isFeedType(int type) {
        return type >= 12000 && type < 13000;
    }

    /** A component the server renders with Weex: the first render entry of its node is "weex". */
    public static boolean isWeexType(com.youku.arch.v2.core.Node node) {
        return node != null && node.render != null && !node.render.isEmpty() && node.render.get(0) != null
                && "weex".equalsIgnoreCase(node.render.get(0).type);
    }
}
