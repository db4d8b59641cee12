/*
 * Renders a picture-text ad into a newly built layout: bind fills the title and cover, attaches
 * the dislike, replay and video-play listeners, and loads a video only when the ad carries a
 * custom video.
 */
package app.feed.picturetext;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.seltenex.util.SelteNexUtils;
import com.hihonor.adsdk.base.api.CustomVideo;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

public class PictureTextAdBinder implements PictureTextAdRenderer {

    public final PictureTextAdLayout view;

    public PictureTextAdBinder(Context context) {
        view = new PictureTextAdLayout(context);
    }

    @Override
    public void bind(PictureTextExpressAd ad) {
        view.rootView.setAd(ad);
        view.titleView.setText(ad.getTitle());
        SelteNexUtils.loadRoundedImage(view.context, ad.getCoverUrl(), view.coverView, 0);
        CustomVideo customVideo = ad.getCustomVideo();
        view.rootView.setDislikeItemClickListener(new PictureTextDislikeListener(view));
        view.replayView.setOnClickListener(new VideoClickListener(view, customVideo));
        // A close flag of 0 hides the close view but keeps its space in the layout; any other
        // value shows it.
        view.closeView.setVisibility(ad.getCloseFlag() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Without a custom video the replay listener is still attached but does nothing on click.
        if (customVideo != null) {
            view.videoView.setCustomVideo(customVideo);
            view.videoView.setVideoURI(Uri.parse(customVideo.getVideoUrl()));
            view.videoView.setOnVideoPlayListener(new VideoPlayListener(view));
        }
    }

    @Override
    public View getView() {
        return view;
    }

}
