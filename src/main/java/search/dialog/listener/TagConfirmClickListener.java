/*
 * Confirm button handler for the tag dialog: it passes the clicked view and the dialog's
 * selectedPosition to the dialog's listener, then closes the dialog.
 */
package search.dialog.listener;

import android.view.View;

import com.renvomex.searchsdk.new_arch.dialog.TagSelectDialog;

public class TagConfirmClickListener implements View.OnClickListener {

    public final TagSelectDialog dialog;

    public TagConfirmClickListener(TagSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null){
            // selectedPosition holds whatever the last tag tap stored.
            dialog.listener.onTagSelected(v, dialog.selectedPosition);
        }
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
