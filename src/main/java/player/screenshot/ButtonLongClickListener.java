package player.screenshot;

import android.view.View;

public class ButtonLongClickListener implements View.OnLongClickListener {
    public final ScreenShotPluginView session;

    public ButtonLongClickListener(ScreenShotPluginView session) {
        this.session = session;
    }

    @Override
    public boolean onLongClick(View view) {
        // Any guide already showing is hidden before guide mode 2 is shown. Returning true
        // consumes the long press.
        if (this.session.isGuideShowing()) {
            this.session.guideTextView.setVisibility(View.GONE);
        }

        ScreenShotPluginView.showGuide(this.session, 2);
        return true;
    }
}
