/*
 * Runs on the dialog's handler thread with the type from CheckTypeTask. It does nothing once the
 * timeout has cleared able; otherwise a positive type shows the dialog and 0 closes the layer.
 */
package com.youku.v2.home.page.evnelor;

public class ShowDialogTask implements Runnable
{
    public final int jumpType;
    public final CheckTypeTask task;

    public ShowDialogTask(CheckTypeTask task, int jumpType)
    {
        this.task = task;
        this.jumpType = jumpType;
    }

    @Override
    public void run()
    {
        if(task.dialog.able)
        {
            if(jumpType > 0)
            {
                task.dialog.showDialogInner(task.context, jumpType);
            }
            else
            {
                task.dialog.close();
            }
        }
    }
}
