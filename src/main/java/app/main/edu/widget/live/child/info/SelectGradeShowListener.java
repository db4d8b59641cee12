package app.main.edu.widget.live.child.info;

import android.content.DialogInterface;

import com.youku.vase.thrid.petals.edulive.childinfo.SelectGradeDialog;

import ad.weex.util.AdHelper;

/** The grade picker is up: the loading shown while its list was fetched goes away. */
public class SelectGradeShowListener implements DialogInterface.OnShowListener {
    public final SelectGradeDialog dialog;

    public SelectGradeShowListener(SelectGradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface di) {
        AdHelper.dismissLoading();
        if (dialog.groupAdapter != null) {
            dialog.groupAdapter.notifyDataSetChanged();
        }
    }
}
