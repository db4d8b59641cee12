/*
 * Click listener that closes the rank select dialog, checking isShowing first so a click on a
 * hidden dialog does nothing.
 */
package search.dialog.listener;

import android.view.View;

import com.renvomex.searchsdk.new_arch.dialog.SearchRankSelectDialog;

public class RankDialogCloseListener implements View.OnClickListener {

    public final SearchRankSelectDialog dialog;

    public RankDialogCloseListener(SearchRankSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
