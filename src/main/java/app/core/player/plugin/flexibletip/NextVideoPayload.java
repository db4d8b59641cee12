package app.core.player.plugin.flexibletip;

import com.youku.player2.plugin.flexibletip.NextVideo;

import app.detail.playend.VideoInfo2;
import app.player2.Player;

/** The next video of the flexible tip as the player's play request takes it ("video"). */
public class NextVideoPayload implements VideoInfo2 {
    public final FlexibleTipPresenter presenter;
    public final NextVideo nextVideo;

    public NextVideoPayload(FlexibleTipPresenter presenter, NextVideo nextVideo) {
        this.presenter = presenter;
        this.nextVideo = nextVideo;
    }

    @Override
    public String getShowId() {
        return nextVideo.showId;
    }

    @Override
    public String getTitle() {
        return nextVideo.title;
    }

    @Override
    public String getVideoId() {
        return nextVideo.vid;
    }

    /** The language the current video plays in, so the next one keeps it; null without a player. */
    @Override
    public String getLangCode() {
        Player player = presenter.mPlayerContext != null ? presenter.mPlayerContext.getPlayer() : null;
        return player != null && player.getMediaInfo() != null ? player.getMediaInfo().getLanguageCode() : null;
    }
}
