package app.main.vip.ui.component.flashlist;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.vip.ui.component.flashlist.FlashGaiaView;

/**
 * Only closes the dialog; the card view argument is not kept.
 */
public class DismissClickListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public DismissClickListener(FlashGaiaView view, YKCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
