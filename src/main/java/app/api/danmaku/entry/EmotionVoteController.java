package app.api.danmaku.entry;

import android.view.View;

import com.youku.danmaku.data.dao.HdEmotionVO;

/**
 * The emotion vote entry of the danmaku bar: shows the video's emotion and lets the user vote.
 */
public interface EmotionVoteController {

    /** The entry may show: the feature is on and an emotion was loaded. */
    boolean canShow();

    /** Shows the entry of the type (1 normal, 2 outside the bar), -1 hides it. */
    void showEntry(int type);

    /** The entry view of the type, or null. */
    View getEmojiView(int type);

    /** The video's emotion arrived (null: none). */
    void onEmotionLoaded(HdEmotionVO emotion);
}
