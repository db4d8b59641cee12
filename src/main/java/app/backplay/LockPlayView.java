/*
 * Presenter contract for the lock-play view. Controls and listeners use it to switch audio mode,
 * show a cover bitmap with its URL, set the visibility and showing flags, send tracking events,
 * build track parameters and reach the player context.
 */
package app.backplay;

import android.graphics.Bitmap;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

import java.util.HashMap;

public interface LockPlayView extends BasePresenter {

    void setAudioMode(boolean isAudio, boolean isAuto);

    void showBitmap(final Bitmap bitmap, final String imgUrl);
    void trackEvent(String type, HashMap<String, String> map);

    void setVisible(boolean visible);

    void setShowing(boolean showing);

    void trackEventWithTag(String s, HashMap<String, String> map, String trackCode);

    String getTrackParam(String s, String mspmd, String btn);

    PlayerContext getPlayerContext();


}
