package app.core.shortvideo;

import android.content.Context;

import app.core.service.track.PlayTracker;

import com.youku.player2.PlayerImpl;

/** The play tracker of short-video players; its trace is logged under its own tag. */
public class ShortPlayerListener extends PlayTracker {
    public ShortPlayerListener(Context context, PlayerImpl player) {
        super(context, player);
    }

    @Override
    public String getTag() {
        return "ShortPlayTracker";
    }
}
