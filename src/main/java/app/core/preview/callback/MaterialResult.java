package app.core.preview.callback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

/**
 * One preview play request for the feed preview player: the video, the container it plays in and
 * how it plays (looping, mute, which controls show, tracking values).
 */
public class MaterialResult {
    public final String vid;
    public final ViewGroup container;
    public String title;
    /** Start position in ms. */
    public int point;
    public int playScene;
    /** Cover image shown until the video starts. */
    public String coverImageUrl;
    /** Plays without the pre-roll ad. */
    public boolean skipAd;
    public boolean loop;
    public boolean mute;
    public boolean showMuteIcon;
    public boolean showControl;
    public boolean showBottomTitle;
    public boolean showProgress;
    /** Starts as soon as the player is ready. */
    public boolean autoPlay;
    /** The stream quality asked for; "-1" leaves the choice to the player. */
    public String quality;
    /** Crops the video to fill the container. */
    public boolean cutMode;
    /** Tracking: what started the play (playtrigger) and the play style (play_style). */
    public String playTrigger;
    public String playStyle;
    public MuteListener muteListener;
    /** Keeps the card's own cover over the player: the player does not ask the card to hide it. */
    public boolean keepCover;
    /** Asks the player to keep the preview playing rather than stop it when another card is bound. */
    public boolean keepPlaying;
    /** The caller shows a loading indicator while the preview loads (kraken video component). */
    public boolean showLoading;
    /** The caller shows coverImageUrl as a placeholder until the video starts (kraken video component). */
    public boolean showPlaceHolder;

    /** Hears the player's mute changes. */
    public interface MuteListener {
        void onMuteChanged(boolean mute);
    }

    public MaterialResult(String vid, ViewGroup container) {
        this.vid = vid;
        this.container = container;
    }

    /** The activity the container is shown in, null when there is none. */
    public Activity getActivity() {
        Context context = container == null ? null : container.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
