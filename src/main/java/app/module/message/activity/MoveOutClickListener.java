package app.module.message.activity;

import android.app.Dialog;
import android.view.View;

import com.youku.messagecenter.activity.RarelyMessageActivity;

import java.util.LinkedHashSet;

import app.core.message.data.remote.AiProxyHolder;

/**
 * The folded-sessions page's "move out" button: turns off the rarely-used setting of each account
 * visited from the page (once per account), then closes the dialog and the page.
 */
public class MoveOutClickListener implements View.OnClickListener {
    public final RarelyMessageActivity activity;
    public final Dialog dialog;

    public MoveOutClickListener(RarelyMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (String accountId : new LinkedHashSet<>(activity.getVisitList())) {
            // setting 4 is the rarely-used list; 0 takes the account out of it
            AiProxyHolder.changeSetting(4, accountId, 0, null);
        }
        dialog.dismiss();
        activity.finish();
    }
}
