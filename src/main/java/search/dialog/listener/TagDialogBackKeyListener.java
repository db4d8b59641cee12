/*
 * Key listener for the tag select dialog that dismisses it when the back or menu key goes down.
 */
package search.dialog.listener;

import android.view.KeyEvent;
import android.view.View;

import com.renvomex.searchsdk.new_arch.dialog.TagSelectDialog;

public class TagDialogBackKeyListener implements View.OnKeyListener {

    public final TagSelectDialog dialog;

    public TagDialogBackKeyListener(TagSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK){
                dialog.dismiss();
            }
        }
        // Returning true for every key, pressed or released, marks each event reaching this view
        // as handled, so it goes to no other handler.
        return true;
    }
}
