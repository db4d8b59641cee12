package shared.platform.feature.child.playlist.module.view;

import android.view.View;

import com.youku.phone.child.modules.play_list.dialog.ChildFilmListMoreDialog;

/** The cancel button of the film-list "more" dialog: tells the dialog's callback and closes the dialog. */
public class CancelClickListener implements View.OnClickListener {

    public final ChildFilmListMoreDialog dialog;

    public CancelClickListener(ChildFilmListMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getCallback().onCancel();
        dialog.dismiss();
    }
}
