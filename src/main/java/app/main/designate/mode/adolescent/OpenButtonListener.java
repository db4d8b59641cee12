package app.main.designate.mode.adolescent;

import android.content.Intent;
import android.view.View;

import com.youku.phone.designatemode.adolescent.SetNewPassFirstActivity;
import com.youku.phone.designatemode.adolescent.SettingPageActivity;

/**
 * "Turn on" of the adolescent-mode page: the user first sets the mode's password; the page turns
 * the mode on when that returns OK (request 102).
 */
public class OpenButtonListener implements View.OnClickListener {
    public static final int REQUEST_SET_PASSWORD = 102;

    public final SettingPageActivity activity;

    public OpenButtonListener(SettingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, SetNewPassFirstActivity.class), REQUEST_SET_PASSWORD);
    }
}
