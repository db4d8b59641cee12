package app.live.channel.card.video.v0.player.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Quality;

import app.antitheft.AntiTheftCkeyProvider;
import app.live.channel.card.video.v0.player.model.PlayData;

/**
 * The play-control session of one channel live card (one live id): it keeps the anti-theft key the
 * request was sent with, and hands the answer of the play control to the card's callback (the
 * play data to start, or the failure).
 */
public class LiveConstants {
    public static final String TAG = "LivePlayControl";
    /** The play source of the card's live plays; also reported as their video format. */
    public static final String PLAY_SOURCE = "2";
    public static final String PREFIX = PLAY_SOURCE;
    /** The live play ccode of the app (the same one the anti-theft key is made for). */
    public static final String ccode = AntiTheftCkeyProvider.ccode;
    public static final String CCODE = ccode;
    /** The quality a card asks the play control for: 0, the room's default (as the live preloader asks). */
    public static final int playControlStartTime = 0;

    /** Told of the outcome of the play control. */
    public interface PlayCallback {
        void onFetchError();

        void onFetchResult(boolean isSuccess, String errorCode, String errorMessage);

        /** The play control came back with something to play. */
        void onPlayData(LivePlayControl playControl, PlayData playData);
    }

    public final String liveId;
    public final Context context;
    /** The anti-theft key of the last request (reported on room entry). */
    public String ckey;
    public PlayCallback errorCallback;

    public LiveConstants(String liveId, Context context) {
        this.liveId = liveId;
        this.context = context;
    }

    /** The play control of the room arrived; null when its answer could not be read. */
    public void onPlayControl(LivePlayControl control) {
        PlayCallback callback = errorCallback;
        if (callback == null) {
            return;
        }
        PlayData data = control == null ? null : toPlayData(control);
        if (data == null) {
            callback.onFetchResult(false, "-3", control == null ? "empty answer" : "no play url");
            callback.onFetchError();
            return;
        }
        callback.onFetchResult(true, "", "");
        callback.onPlayData(control, data);
    }

    /** The request failed (network, system or business error). */
    public void onRequestFailed(String errorCode, String errorMessage) {
        PlayCallback callback = errorCallback;
        if (callback != null) {
            callback.onFetchResult(false, errorCode, errorMessage);
            callback.onFetchError();
        }
    }

    /**
     * The default quality of the control (else its first one) gives the urls: H.264 as the main
     * url, H.265 as the backup, and its h265 flag says which to play. Null when it has no url.
     */
    public static PlayData toPlayData(LivePlayControl control) {
        Quality quality = control.getDefaultQuality();
        if (quality == null && control.qualities != null && !control.qualities.isEmpty()) {
            quality = control.qualities.get(0);
        }
        if (quality == null || (TextUtils.isEmpty(quality.h264PlayUrl) && TextUtils.isEmpty(quality.h265PlayUrl))) {
            return null;
        }
        PlayData data = new PlayData();
        data.url = !TextUtils.isEmpty(quality.h264PlayUrl) ? quality.h264PlayUrl : quality.h265PlayUrl;
        data.backupUrl = quality.h265PlayUrl;
        data.playType = TextUtils.isEmpty(quality.h264PlayUrl) ? 2 : quality.h265;
        data.playSequence = control.qualities.indexOf(quality);
        return data;
    }
}
