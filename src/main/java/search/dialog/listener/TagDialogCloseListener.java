/*
 * Click listener that closes the tag select dialog, checking isShowing first so a click on a
 * hidden dialog does nothing.
 */
package search.dialog.listener;

import android.view.View;

import com.renvomex.searchsdk.new_arch.dialog.TagSelectDialog;

public class TagDialogCloseListener implements View.OnClickListener {

    public final TagSelectDialog dialog;

    public TagDialogCloseListener(TagSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
