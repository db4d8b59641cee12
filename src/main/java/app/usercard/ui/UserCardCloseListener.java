/*
 * Toggles the user card's follow state when the dialog button it is registered on is clicked.
 */
package app.usercard.ui;

import android.view.View;

import com.youku.live.dago.widgetlib.view.usercard.DagoUserCardView;
import com.youku.live.livesdk.wkit.dialog.DagoLiveDialog;

public class UserCardCloseListener implements DagoLiveDialog.DialogClickListener {

    public final DagoUserCardView userCardView;

    public UserCardCloseListener(DagoUserCardView userCardView) {
        this.userCardView = userCardView;
    }

    @Override
    public void onClick(View view) {
        userCardView.toggleFollow();
    }
}
