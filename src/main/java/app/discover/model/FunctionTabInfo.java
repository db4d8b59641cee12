package app.discover.model;

/**
 * TabInfo's label, subtitle and position, plus where the request came from. As the discover
 * page's request, subtitle is the tag and position the index of the tab to open.
 */
public class FunctionTabInfo extends TabInfo {
    /** The "source_from" of the opening link, reported with the page. */
    public String sourceFrom;
}
