/*
 * Reloads the ad's video from its URL into the layout's video view on each click; with no video, a
 * click does nothing.
 */
package app.feed.picturetext;

import android.net.Uri;
import android.view.View;

import com.hihonor.adsdk.base.api.CustomVideo;

public class VideoClickListener implements View.OnClickListener {

    public final PictureTextAdLayout layout;
    public final CustomVideo video;

    public VideoClickListener(PictureTextAdLayout layout, CustomVideo video) {
        this.layout = layout;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (null != video) {
            layout.videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
        }
    }
}
