package app.main.designate.mode.adolescent;

import android.content.Intent;
import android.view.View;

import com.youku.phone.designatemode.adolescent.SettingPageActivity;
import com.youku.phone.mivefen.adolescent.CheckPassActivity;

/**
 * "Turn off" of the adolescent-mode page: the user first enters the mode's password; the page
 * turns the mode off when that returns OK (request 101).
 */
public class CloseButtonListener implements View.OnClickListener {
    public static final int REQUEST_CHECK_PASSWORD = 101;

    public final SettingPageActivity activity;

    public CloseButtonListener(SettingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CheckPassActivity.class), REQUEST_CHECK_PASSWORD);
    }
}
