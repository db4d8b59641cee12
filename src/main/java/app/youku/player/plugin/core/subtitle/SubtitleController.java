package app.youku.player.plugin.core.subtitle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;

import java.util.ArrayList;

import lib.player.ups.model.SubtitleInfo2;

/**
 * Shows the subtitle updates of one player: the view, the position the current line ends at, and
 * the font sizes of styled updates. Its update task clears a line once playback passes its end.
 */
public class SubtitleController implements SubtitleHost {

    public final Context context;
    public final PlayerContext playerContext;
    public final PlayerImpl player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View view;
    /** Playback position (ms) at the last update, and where its line ends. */
    public int currentPosition;
    public int endPosition;
    public int mainFontSize;
    public int subFontSize;
    /** Extra lines shown with the main one, when the update carries them. */
    public ArrayList<SubtitleInfo2.Item> extraItems;
    public Runnable updateTask;

    public SubtitleController(Context context, PlayerContext playerContext) {
        this.context = context;
        this.playerContext = playerContext;
        this.player = (PlayerImpl) playerContext.getPlayer();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (view instanceof SubtitleTextView) {
            ((SubtitleTextView) view).setFullScreen(fullScreen);
        }
    }

    @Override
    public void dispose() {
        if (updateTask != null) {
            handler.removeCallbacks(updateTask);
            updateTask = null;
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
