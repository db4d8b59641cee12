/*
 * Dialog whose dismiss catches and prints any exception thrown while closing instead of letting it
 * propagate; it also carries an extras Bundle and a DialogSpec content holder for callers to fill.
 * The nested DialogItem is a plain DialogSpec value object holding a context, texts, a layout,
 * gravity, type, custom view and its own extras.
 */
package com.youku.ad.detail.container.download.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import core.ad.detail.web.container.download.dialog.DialogSpec;

public class DownloadCustomDialog extends Dialog {


    public Bundle extras = new Bundle();

    public DialogSpec contentHolder;

    public DownloadCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class DialogItem implements DialogSpec {

        public Context context;
        public String title;
        public String message;
        public String buttonText;
        public int layoutRes;
        public Bundle extras;
        public int gravity;
        public int type;
        public View customView;

        public DialogItem(Context context) {
            this.context = context;
            extras = new Bundle();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
