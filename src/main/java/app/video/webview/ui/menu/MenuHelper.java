package app.video.webview.ui.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.youku.ui.activity.actionbar.ActionMenu;

/** Adds an ActionMenu entry to an options menu as an always-shown action with its icon. */
public class MenuHelper {

    public static MenuItem addMenuItem(Menu menu, ActionMenu actionMenu) {
        MenuItem item = menu.add(0, actionMenu.id, 0, actionMenu.name);
        item.setIcon(actionMenu.drawableRes);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return item;
    }
}
