/*
 * On a long press, hides the guide text if it is showing, then asks ScreenShotPlugin to show guide
 * mode 2.
 */
package player.screenshot;

import android.view.View;

public class ButtonLongClickListener implements View.OnLongClickListener {
    public final ScreenShotPlugin session;

    public ButtonLongClickListener(ScreenShotPlugin session) {
        this.session = session;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.session.isGuideShowing()) {
            this.session.guideTextView.setVisibility(View.GONE);
        }

        ScreenShotPlugin.showGuide(this.session, 2);
        // Returning true consumes the press.
        return true;
    }
}
