package app.common.kid.plato.theme;

import android.app.Activity;
import android.view.View;

/**
 * The back logo of the baby center title bar goes back, as the system back key does.
 */
public class BackClickListener implements View.OnClickListener {
    private final BabyCenterTheme theme;

    public BackClickListener(BabyCenterTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        Activity activity = theme.titleBar.activity;
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
