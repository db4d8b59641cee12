/*
 * Dismisses the dialog it was built with on each click and does nothing else; the flash sale
 * success dialog uses it for its decline button.
 */
package app.vip.flashsale.adapter;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.vip.ui.component.flashsale.adapter.FlashsaleViewHolder;

public class DismissClickListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public DismissClickListener(FlashsaleViewHolder holder, YKCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
