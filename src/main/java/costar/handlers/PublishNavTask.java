/*
 * Runnable that opens the upload edit page for a recorded video. It adds the activity's
 * forwardData and the video path to the query.
 */
package costar.handlers;

import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.game.CostarActivity;

public class PublishNavTask
        implements
        Runnable {

    private final CostarActivity activity;
    private final String videoPath;


    public PublishNavTask(CostarActivity activity,
                          String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        Nav nav = new Nav(activity);
        nav.b(100);
        StringBuilder urlBuilder = new StringBuilder("youku://upload/editVideoInfo?source" +
                                                             "=SHOOT_COMPOSITION");
        // forwardData is appended as is, so it must already be in key=value form and URL-safe.
        if (!TextUtils.isEmpty(activity.forwardData)) {
            urlBuilder.append("&");
            urlBuilder.append(activity.forwardData);
        }
        // The path is not encoded. With forwardData "a=1" and videoPath "/v/clip.mp4", the query
        // ends "source=SHOOT_COMPOSITION&a=1&videoPath=/v/clip.mp4".
        urlBuilder.append("&videoPath=");
        urlBuilder.append(videoPath);
        String url = urlBuilder.toString();
        nav.k(url);
    }

}
