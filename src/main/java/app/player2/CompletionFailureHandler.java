/*
 * Handles a failed completion of play data after the first segment has started playing: it clears
 * the player's pending main-data flag, logs the failure detail, and forwards the exception's code
 * into the player's error path.
 */
package app.player2;

import android.os.Message;

import com.youku.playerservice.BasePlayerImpl;

import app.video.playback.error.GoPlayException;
import app.common.helpers.MiscUtils;

public class CompletionFailureHandler implements RequestContext.Callback2 {
        public final BasePlayerImpl player;

        public CompletionFailureHandler(BasePlayerImpl basePlayerImpl) {
            this.player = basePlayerImpl;
        }

        public void onDataCompletionFailed(GoPlayException goPlayException) {
            this.player.mainDataRequested = false;
            BasePlayerImpl basePlayerImpl = this.player;
            basePlayerImpl.logMelroVik(MiscUtils.newStringBuilder("首片起播后补全数据失败").append(goPlayException.detail)
                    .toString());
            // The error code travels in arg1 of a message whose what is 0, and onError is given no
            // source object.
            Message message = new Message();
            message.what = 0;
            message.arg1 = goPlayException.code;
            this.player.onError(null, message);
        }
    }
