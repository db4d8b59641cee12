/*
 * Handles a tap on a dialog button: it opens the stored link in the holder's item view context
 * when the link is non-empty, then dismisses the dialog.
 */
package app.vip.flashsale.adapter;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.vip.ui.component.flashsale.adapter.FlashsaleViewHolder;

public class ActionLinkClickListener implements View.OnClickListener {
    public final FlashsaleViewHolder holder;
    public final String link;
    public final YKCommonDialog dialog;

    public ActionLinkClickListener(FlashsaleViewHolder holder, String link, YKCommonDialog dialog) {
        this.holder = holder;
        this.link = link;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link skips navigation, but the dialog is still dismissed below.
        if (!TextUtils.isEmpty(link)) {
            MiscUtils.openUrl(holder.itemView.getContext(), link);
        }
        dialog.dismiss();
    }
}
