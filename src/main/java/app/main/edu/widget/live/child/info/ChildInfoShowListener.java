package app.main.edu.widget.live.child.info;

import android.content.DialogInterface;

import com.youku.vase.thrid.petals.edulive.childinfo.FillOutChildInfoDialog;

import ad.weex.util.AdHelper;

/** The child-info dialog is up: the loading shown while its info was fetched goes away. */
public class ChildInfoShowListener implements DialogInterface.OnShowListener {
    public final FillOutChildInfoDialog dialog;

    public ChildInfoShowListener(FillOutChildInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface di) {
        AdHelper.dismissLoading();
    }
}
