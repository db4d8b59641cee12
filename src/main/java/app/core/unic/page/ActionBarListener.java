package app.core.unic.page;

import com.youku.unic.container.UnicContainerActivity;
import com.youku.unic.container.actionbar.UnicActionBarLayout;
import com.youku.unic.container.menu.MenuPanelDialog;

/** The unic container's title bar: back leaves the page (or its history), menu opens the menu panel. */
public class ActionBarListener implements UnicActionBarLayout.ActionListener {
    public final UnicContainerActivity activity;

    public ActionBarListener(UnicContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeClick() {
        activity.onBackPressed();
    }

    @Override
    public void onMenuClick() {
        if (activity.menuPanelDialog == null) {
            activity.menuPanelDialog = new MenuPanelDialog(activity, activity.url, new Runnable() {
                @Override
                public void run() {
                    if (activity.fragment != null) {
                        activity.fragment.reload();
                    }
                }
            });
            activity.menuPanelDialog.style = activity.style;
        }
        activity.menuPanelDialog.show();
    }
}
