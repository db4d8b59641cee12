package app.live.room.widgets.common.toolbar.view;

import android.view.View;

import com.youku.live.dago.widgetlib.view.bottomtoolbar.BottomToolBarView;

import java.util.Comparator;

import app.live.room.widgets.common.toolbar.item.ToolBarItem;

/**
 * Orders the bottom tool bar's views by their items' priority, lower first; views that are not
 * tool bar items go last.
 */
public class ToolBarItemComparator implements Comparator<View> {

    public final BottomToolBarView toolBar;

    public ToolBarItemComparator(BottomToolBarView toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public int compare(View left, View right) {
        return Integer.compare(priority(left), priority(right));
    }

    private static int priority(View view) {
        return view instanceof ToolBarItem ? ((ToolBarItem) view).priority : Integer.MAX_VALUE;
    }
}
