/*
 * Turns a tap on styled text into the start of an upload for a cut clip. onClick takes the
 * presenter of the ScreenShotVideoAndGifView, which must be a ScreenShotOptPlugin. It copies the
 * cut range and the view's comment state into that plugin's VideoUploadTask, then passes the task
 * the result of registerNetworkReceiver.
 */
package player.screenshot;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import player.screenshot.ScreenShotPlugin;
import app.screenshot.upload.ScreenShotOptPlugin;
import app.screenshot.upload.VideoUploadTask;

public class ActionClickableSpan extends ClickableSpan {
    public final ScreenShotVideoAndGifView plugin;

    public ActionClickableSpan(ScreenShotVideoAndGifView plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View widget) {
        ScreenShotVideoAndGifView.PresenterCallback callback = this.plugin.presenter;
        if (callback == null) {
            return;
        }

        ScreenShotOptPlugin sp = (ScreenShotOptPlugin) callback;
        ScreenShotVideoAndGifView cutView = sp.cutView;
        // The upload starts only while the cut view exists, its share panel is shown and a share
        // task is pending.
        if (cutView == null || !(cutView.isShareShown()) || sp.shareTask == null) { 
            return; 
        }

        sp.cutView.onUploadStart();
        VideoUploadTask task = sp.shareTask;

        long cutStart = sp.cutStartTime;
        long cutEnd = sp.cutEndTime;
        // Duration is derived rather than stored: a cut from 2000 to 7000 gives 5000, in the same
        // unit as the two times.
        long duration = cutEnd - cutStart;
        task.setCutRange(cutStart, cutEnd, duration);

        VideoUploadTask task1 = sp.shareTask;

        ScreenShotVideoAndGifView cutView1 = sp.cutView;
        boolean sent = cutView1.commentSent;
        task1.useLocal = sent;

        String localPath = cutView1.commentText;
        task1.localPath = localPath;

        task1.onUploadFinished(sp.registerNetworkReceiver());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, ClickableSpan's default link color and underline are
        // replaced by this one fixed color.
        ds.setColor(-14249217);
    }

}
