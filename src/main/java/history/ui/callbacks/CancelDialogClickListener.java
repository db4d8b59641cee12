/*
 * Click handler for a dialog's cancel button that only dismisses the dialog; the fragment passed
 * to the constructor is accepted but not stored.
 */
package history.ui.callbacks;

import android.view.View;

import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import com.youku.resource.widget.YKCommonDialog;

public class CancelDialogClickListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public CancelDialogClickListener(NewLongVideoFragment l,
                            YKCommonDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
