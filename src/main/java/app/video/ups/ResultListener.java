package app.video.ups;

import java.util.List;

import app.media.ups.callback.DisplayCallback;
import app.ups.model.LiveInfo2;

/**
 * Told the answer of a batch video-info (UPS) request: one part per video, and the network answer
 * it was parsed from.
 */
public interface ResultListener {

    void onResult(List<LiveInfo2> result, DisplayCallback callback);
}
