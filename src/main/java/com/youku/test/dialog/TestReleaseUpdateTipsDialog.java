package com.youku.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The test-release tip that a newer pack is available: a plain dialog with the tip text that the
 * tester closes by tapping outside or back. listener is the party that asked for the tip (a pack
 * row, see app.dialog.holder.DialogViewHolderBinder).
 */
public class TestReleaseUpdateTipsDialog extends Dialog {
    /** Whoever opened the tip; kept with the dialog. */
    public interface DialogListener {
    }

    public final DialogListener listener;
    public final TextView tipsView;

    public TestReleaseUpdateTipsDialog(Context context, CharSequence tips, DialogListener listener) {
        super(context);
        this.listener = listener;
        tipsView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tipsView.setPadding(padding, padding, padding, padding);
        tipsView.setText(tips);
        setContentView(tipsView);
        setCanceledOnTouchOutside(true);
    }
}
