package shared.live.dago.widget.view.anchor.callback;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youku.live.dago.widgetlib.view.anchor.AttentionBtn;

/**
 * Receives the parsed unfollow movie: keeps it on the button and plays it; a failed parse shows
 * the unfollowed state at once. Either way the button may parse again.
 */
public class AttentionParseCompletion implements SVGAParser.ParseCompletion {
    public final AttentionBtn button;

    public AttentionParseCompletion(AttentionBtn button) {
        this.button = button;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        button.mLoading = false;
        button.mVideoEntity = videoItem;
        if (button.mSvgaView != null && videoItem != null) {
            button.mSvgaView.setVideoItem(videoItem);
            button.mSvgaView.startAnimation();
        } else {
            button.updateAttentionState(false, false);
        }
    }

    @Override
    public void onError() {
        button.mLoading = false;
        button.updateAttentionState(false, false);
    }
}
