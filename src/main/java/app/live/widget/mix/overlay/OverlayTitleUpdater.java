package app.live.widget.mix.overlay;

import android.view.View;

import com.youku.android.liveservice.bean.MixStreamInfo;

/**
 * Posted to the title view when a mixed stream starts: shows the name of the stream the viewer
 * picked (the first one while none is picked), and hides the title when that stream has no name.
 */
public class OverlayTitleUpdater implements Runnable {
    public final OverlayController.Title title;
    public final MixStreamInfo streamInfo;

    public OverlayTitleUpdater(OverlayController.Title title, MixStreamInfo streamInfo) {
        this.title = title;
        this.streamInfo = streamInfo;
    }

    @Override
    public void run() {
        if (title == null || title.titleView == null) {
            return;
        }
        String text = null;
        if (streamInfo != null && streamInfo.stream != null && !streamInfo.stream.isEmpty()) {
            MixStreamInfo.Stream picked = streamInfo.stream.get(0);
            for (MixStreamInfo.Stream stream : streamInfo.stream) {
                if (stream != null && stream.selected == 1) {
                    picked = stream;
                    break;
                }
            }
            text = picked != null ? picked.name : null;
        }
        if (text == null || text.isEmpty()) {
            title.titleView.setVisibility(View.GONE);
        } else {
            title.titleView.setText(text);
            title.titleView.setVisibility(View.VISIBLE);
        }
    }
}
