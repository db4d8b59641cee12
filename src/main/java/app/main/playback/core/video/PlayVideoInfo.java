package app.main.playback.core.video;

import com.youku.playerservice.axp.item.Quality;

import java.util.ArrayList;
import java.util.List;

import app.stream.BaseStream;

/** A video to play with the streams its play info lists and the quality now chosen. */
public class PlayVideoInfo {
    public String vid;
    public final List<BaseStream> streams = new ArrayList<>();
    public Quality currentQuality;

    public String getVid() {
        return vid;
    }
}
