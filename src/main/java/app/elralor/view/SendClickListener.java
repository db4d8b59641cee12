/*
 * Sends the typed text through the presenter when the send control is clicked, then empties the
 * input field. The click is ignored while keyboardShown is true or while the presenter reports a
 * send in progress. A missing presenter does not block the click.
 */
package app.elralor.view;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.youku.virtuallover.SpacePresenter;

public final class SendClickListener implements View.OnClickListener {

    public final SpaceUiController page;

    public SendClickListener(SpaceUiController spaceUiController) {
        this.page = spaceUiController;
    }

    @Override
    public final void onClick(View view) {
        SpaceUiController spaceUiController = this.page;
        if (!spaceUiController.keyboardShown) {
            SpacePresenter spacePresenter = spaceUiController.presenter;
            if (!(spacePresenter != null && spacePresenter.sending)) {
                AppCompatEditText appCompatEditText = spaceUiController.inputField;
                // Falls back to an empty string when the field or its text is null, so sendTextMsg
                // always receives a non-null value, possibly an empty one.
                String str = "";
                if (appCompatEditText != null) {
                    Editable text = appCompatEditText.getText();
                    if (text != null) {
                        String obj = text.toString();
                        if (obj != null) {
                            str = obj;
                        }
                    }
                }
                SpacePresenter spacePresenter2 = spaceUiController.presenter;
                if (spacePresenter2 != null) {
                    spacePresenter2.sendTextMsg(str);
                }
                // The field is cleared after the send call even when there was no presenter to
                // send through.
                AppCompatEditText appCompatEditText2 = spaceUiController.inputField;
                if (appCompatEditText2 != null) {
                    Editable text2 = appCompatEditText2.getText();
                    if (text2 != null) {
                        text2.clear();
                    }
                }
            }
        }
    }
}
