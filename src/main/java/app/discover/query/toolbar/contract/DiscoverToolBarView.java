package app.discover.query.toolbar.contract;

/**
 * The discover page's toolbar as its page holds it: the page keeps it under this type and casts
 * to the toolbar class for the calls it makes.
 */
public interface DiscoverToolBarView {
}
