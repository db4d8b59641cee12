/*
 * Click handler that ends the held pre-payment popup activity by calling finish on it when the
 * attached view is clicked.
 */
package pay.comic;

import android.view.View;

import com.youku.android.paysdk.ui.VipPayPrePopupDialogActivity;

public class CloseActivityListener implements View.OnClickListener {

    public final VipPayPrePopupDialogActivity activity;
    public CloseActivityListener(VipPayPrePopupDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
