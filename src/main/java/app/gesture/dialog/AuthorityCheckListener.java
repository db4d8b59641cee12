/*
 * Makes the authority dialog's confirm button clickable only while the agreement box is checked,
 * and switches its text colour to match.
 */
package app.gesture.dialog;

import android.widget.CompoundButton;

import com.hihonor.youku.video.R;
import com.youku.gesture.business.dialog.GestureAuthorityDialog;

/**
 * @description 授权确认勾选
 */
public class AuthorityCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final GestureAuthorityDialog dialog;

    public AuthorityCheckListener(GestureAuthorityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 选中后，可以点击同意
        if (isChecked) {
            // Clickability and colour change together, so the button never looks active while it
            // ignores taps.
            dialog.confirmButton.setClickable(true);
            dialog.confirmButton.setTextColor(dialog.getContext().getResources().getColor(R.color.cb_1));
        } else {
            dialog.confirmButton.setClickable(false);
            dialog.confirmButton.setTextColor(dialog.getContext().getResources().getColor(R.color.co_13));
        }
    }
}
