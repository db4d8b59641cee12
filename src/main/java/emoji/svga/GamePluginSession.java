package emoji.svga;

import com.youku.danmaku.data.dao.HdEmotionVO;

/**
 * A danmaku game plugin running on one player (EmojiGamePluginManager): the player and emotion
 * events it follows, and its current instance.
 */
public interface GamePluginSession {

    /** Suspends the plugin (e.g. while another layer covers the player); suspending resets it. */
    void setSuspended(boolean flag);

    void onPlaybackStateChanged(int state);

    void onPlayerStop();

    /** An emotion (emoji game) arrived for the current video. */
    void onEmotionReceived(HdEmotionVO vo);

    /** Id of the emotion now shown; messages from the game page carry it. */
    String getInstanceId();

    boolean isActive();

    void onDestroy();

    /** Playback position, ms. */
    void onPositionChanged(int position);

    void reset();
}
