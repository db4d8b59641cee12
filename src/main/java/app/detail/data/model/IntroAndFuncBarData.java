package app.detail.data.model;

import java.util.ArrayList;

import app.lib.model.component.bottombar.BottomBarItem;

/**
 * The detail page's function bar as the page data gives it: its buttons and the page style
 * ("default" or empty for the full page) the bar is laid out for.
 */
public class IntroAndFuncBarData {
    public ArrayList<BottomBarItem> barItems;
    public String style;
}
