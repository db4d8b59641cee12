/*
 * Reads the cache dialog type on a background thread, sets sync to stop the timeout, then posts
 * the result to the dialog's handler.
 */
package com.youku.v2.home.page.evnelor;

import android.content.Context;

public class CheckTypeTask implements Runnable
{
    public final CacheDialog dialog;
    public final Context context;

    public CheckTypeTask(CacheDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void run()
    {
        int type = dialog.getCacheDialogShowAndJumpType();
        dialog.sync = true;

        dialog.handler.post(new ShowDialogTask(this, type));
    }
}
