package app.login.channel.page.card.header;

import android.view.View;

import com.youku.personchannel.card.header.view.PersonLikeDialog;

/** The like dialog's "OK" button: closes the dialog. */
public class OkClickListener implements View.OnClickListener {
    public final PersonLikeDialog dialog;

    public OkClickListener(PersonLikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
