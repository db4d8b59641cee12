/*
 * On confirm, formats the selector's calendar as a date, compares it with the birthday shown on
 * the profile page, and only when it differs updates the text and accessibility label and marks
 * the profile as changed. The dialog is dismissed in every case.
 */
package app.usercenter.picker;

import android.view.View;

import app.util.text.StringUtils;
import common.core.child.base.util.DateUtils;
import com.youku.usercenter.business.profile.UserProfileActivity;
import com.youku.usercenter.util.pickerselector.PickerSelector;

public class PickerConfirmListener implements View.OnClickListener {
    public final PickerSelector selector;

    public PickerConfirmListener(PickerSelector pickerSelector) {
        this.selector = pickerSelector;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PickerSelector pickerSelector = this.selector;
        PickerSelector.OnDateSelectedListener dateSelectedListener = pickerSelector.dateSelectedListener;
        String date = DateUtils.formatDate(pickerSelector.selectedCalendar.getTime(), "yyyy-MM-dd");
        // Precondition: the selector's date listener must be a
        // UserProfileActivity.BirthdaySelectListener, or this cast throws.
        UserProfileActivity.BirthdaySelectListener birthdayListener = (UserProfileActivity.BirthdaySelectListener) dateSelectedListener;
        // The profile page shows the birthday with dots instead of dashes
        String birthday = date.replace("-", ".");
        // For example, 1990-05-03 becomes 1990.05.03. If that already matches the shown text,
        // nothing is updated and the profile is not marked as changed.
        if (!StringUtils.isEqual(birthday, birthdayListener.activity.birthdayText.getText().toString())) {
            birthdayListener.activity.birthdayText.setText(birthday);
            birthdayListener.activity.birthdayLayout.setContentDescription("生日，" + birthday);
            UserProfileActivity.markProfileChanged(birthdayListener.activity);
        }
        // The dialog closes whether or not the birthday changed.
        this.selector.dialog.dismiss();
    }
}
