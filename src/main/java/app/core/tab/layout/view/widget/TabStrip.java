package app.core.tab.layout.view.widget;

/**
 * The strip of tabs at the top of a page.
 */
public class TabStrip {

    /** A view that stands for one tab of the strip. */
    public interface TabTarget {
    }
}
