package com.yc.sdk.widget.dialog.singlechoice;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the kids SDK's single-choice dialog (com.yc.sdk): a plain dialog; callers only
 * show and dismiss it.
 */
public class SingleChoiceDialog extends Dialog {
    public SingleChoiceDialog(Context context) {
        super(context);
    }
}
