package app.login.channel.page.card.header;

import android.view.KeyEvent;
import android.view.View;

import com.youku.personchannel.card.header.view.PersonLikeDialog;

/** The like dialog's key handling: the back key (on release) closes the dialog. */
public class DialogKeyListener implements View.OnKeyListener {
    public final PersonLikeDialog dialog;

    public DialogKeyListener(PersonLikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }
}
