package shared.bullettime.player;

import com.yk.sixdof.data.BulletDetail;

import java.util.List;

/**
 * Events of the shared bullet-time player (NativeBridge) for the view that hosts it.
 */
public interface PlaybackCallback {

    /** The first frame of a clip is shown. */
    void onRealVideoStart();

    /** The bullet-time moments of the current clip are known. */
    void onBulletListReady(List<BulletDetail> bulletDetailList);
}
