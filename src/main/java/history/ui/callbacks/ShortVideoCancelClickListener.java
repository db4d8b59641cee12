/*
 * Click handler for the short-video dialog's cancel button that only dismisses the dialog; the
 * fragment argument is not stored.
 */
package history.ui.callbacks;

import android.view.View;

import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;
import com.youku.resource.widget.YKCommonDialog;

public class ShortVideoCancelClickListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public ShortVideoCancelClickListener(NewShortVideoFragment l, YKCommonDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
