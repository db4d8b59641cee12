package shared.platform.feature.child.playlist.module.view;

import android.view.View;

import com.youku.phone.child.modules.play_list.dialog.ChildFilmListMoreDialog;

/** The delete button of the film-list "more" dialog: hands the delete to the dialog's callback and closes the dialog. */
public class DeleteClickListener implements View.OnClickListener {

    public final ChildFilmListMoreDialog dialog;

    public DeleteClickListener(ChildFilmListMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getCallback().onDelete();
        dialog.dismiss();
    }
}
