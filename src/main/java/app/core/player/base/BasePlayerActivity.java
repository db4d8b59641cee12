package app.core.player.base;

import androidx.appcompat.app.AppCompatActivity;

import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that host players: keeps the PlayerContexts built on the page, whether the
 * players pause with the page, and whether a right-hand side panel narrows the player.
 */
public class BasePlayerActivity extends AppCompatActivity {
    protected final List<PlayerContext> mPlayerContexts = new ArrayList<>();

    protected boolean mIsNeedPause = true;

    public void addPlayerContext(PlayerContext playerContext) {
        if (playerContext != null && !mPlayerContexts.contains(playerContext)) {
            mPlayerContexts.add(playerContext);
        }
    }

    public void removePlayerContext(PlayerContext playerContext) {
        mPlayerContexts.remove(playerContext);
    }

    public List<PlayerContext> getPlayerContexts() {
        return mPlayerContexts;
    }

    /** Whether the page's players pause (and stop) when the page goes to the background. */
    public void setIsNeedPause(boolean isNeedPause) {
        mIsNeedPause = isNeedPause;
    }

    public boolean isNeedPause() {
        return mIsNeedPause;
    }

    /** Whether a side panel to the right of the player is shown; the base page has none. */
    public boolean isShowingRightContainer() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerContexts.clear();
    }
}
