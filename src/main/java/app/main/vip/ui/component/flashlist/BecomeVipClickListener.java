package app.main.vip.ui.component.flashlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.vip.api.VipPayAPI;
import com.youku.vip.ui.component.flashlist.FlashGaiaView;

/**
 * The "become a member" button of the flash-list dialog: closes the dialog and opens the
 * membership pay page from the card's activity.
 */
public class BecomeVipClickListener implements View.OnClickListener {
    public final FlashGaiaView view;
    public final YKCommonDialog dialog;

    public BecomeVipClickListener(FlashGaiaView view, YKCommonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Context context = view.itemView.getContext();
        if (context instanceof Activity) {
            VipPayAPI.goVipProductPayActivty((Activity) context);
        }
    }
}
