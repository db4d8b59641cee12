package com.youku.feed2.content;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the feed's dialogs (more, dislike, rules ...): a plain dialog in the given theme.
 */
public class BaseFeedDialog extends Dialog {

    public BaseFeedDialog(Context context) {
        super(context);
    }

    public BaseFeedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
