package com.youku.android.smallvideo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * A centred confirmation dialog: it shows the given layout, puts tipsText into the view
 * tipsViewId and routes clicks on the given view ids to clickListener.
 */
public class CenterDialog extends Dialog {

    /** Marks the owner that the dialog's confirm click is routed to. */
    public interface DialogListener {
    }

    public final int layoutId;
    public final int[] clickIds;
    public String tipsText;
    public int tipsViewId;
    public View.OnClickListener clickListener;

    public CenterDialog(Context context, int layoutId, int[] clickIds) {
        super(context);
        this.layoutId = layoutId;
        this.clickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        if (tipsViewId != 0 && tipsText != null) {
            View tipsView = findViewById(tipsViewId);
            if (tipsView instanceof TextView) {
                ((TextView) tipsView).setText(tipsText);
            }
        }
        if (clickIds != null) {
            for (int id : clickIds) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(clickListener);
                }
            }
        }
    }
}
