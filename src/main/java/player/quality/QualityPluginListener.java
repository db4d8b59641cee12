package player.quality;

import android.view.View;

import com.youku.oneplayer.PlayerContext;

/**
 * What the quality panels ask of the quality plugin: the player, the picks and clicks in the
 * list, hiding the panel, the high-quality preference and the panel's tracking.
 */
public interface QualityPluginListener {
    PlayerContext getPlayerContext();

    /** Whether the player is a feed player. */
    boolean isFeed();

    /** Whether the user is a light member (member-only videos). */
    boolean isMemberOnlyVideo();

    /** The quality at this list position was picked. */
    void selectDefinition(int position);

    /** The description of the quality at the row in the view's tag was tapped. */
    void onQualityTagClick(View definitionItem);

    /** The VIP (Dolby) info was tapped. */
    void onDolbyInfoClick(View view);

    void hidePanel();

    /** The auto-quality view opened: the pause ad and the controls go away. */
    void hidePauseAdAndControl();

    /** The auto-quality choice: true for high quality, false for saving traffic. */
    void onHighQualityPrefChanged(boolean isHighQualityPref);

    void trackEntryClick(String module, String type, String controlName);

    void trackEntryExposure(String module, String type, String controlName);

    void onHide();

    /** Playback resumes. */
    void start();
}
