/*
 * Detail page subclass with a static launch helper that opens it for a given URL passed as the
 * intent data.
 */
package com.youku.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import lib.core.chat.listener.ChatActionListener;

public class DetailMulInsActivity extends DetailActivity implements ChatActionListener {

    /**
     * Does nothing when the context is null or the URL is empty; otherwise the URL is parsed into
     * the intent's data Uri.
     */
    public static void launch(final Activity context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, DetailMulInsActivity.class);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

}
