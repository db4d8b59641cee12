package app.core.detail.helper.util;

import android.os.Handler;
import android.os.Looper;

import com.youku.newdetail.ui.activity.DetailPlayerActivity;

import java.util.ArrayList;

import app.detail.switches.DetailMulInstanceManager;
import app.framework.activity.ActivityProvider;

/**
 * Run when a detail page comes back to the front: other detail pages still left in
 * picture-in-picture (from an automatic small window) are closed, on the main thread.
 */
public class PipAutoFinishTask implements Runnable {

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object top = ActivityProvider.getTopActivity();
                for (DetailPlayerActivity page : new ArrayList<>(DetailMulInstanceManager.getInstance().playerActivitiesStack)) {
                    if (page != null && page != top && !page.isFinishing() && page.isInPictureInPictureMode()) {
                        page.finish();
                    }
                }
            }
        });
    }
}
