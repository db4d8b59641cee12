/*
 * Wraps the common dialog under the "dialog_a1" style name and fills its buttons and texts through
 * setters that return the same dialog for chaining.
 */
package com.youku.socialcircle.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class AlertDialog extends YKCommonDialog {
    public AlertDialog(Context context) {
        super(context, "dialog_a1");
    }

    /**
     * Both buttons share one listener, which must tell them apart by the clicked view.
     */
    public AlertDialog setButtons(String yes, String no, View.OnClickListener listener) {
        yesButton.setText(yes);
        noButton.setText(no);
        yesButton.setOnClickListener(listener);
        noButton.setOnClickListener(listener);
        return this;
    }

    public AlertDialog setTexts(String title, String message) {
        // An empty title is made INVISIBLE and keeps its space, while an empty message is GONE and
        // gives up its space.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        return this;
    }
}
