package app.video.playback.error;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Error of a failed play-info (UPS) request: the error code and its detail message, or, for a
 * failure of the player, the video info it was playing with the player's error code (errorCode),
 * its extra code, the message to show (errorMsg) and the code text shown beside it.
 */
public class GoPlayException extends Exception {
    public int code;
    public String detail;
    public SdkVideoInfo videoInfo;
    public int errorCode;
    /** The player's error code as reported with "what" in on_player_error. */
    public int what;
    public int extra;
    /** Service phone number that an error asking the user to call (-125, -3006) carries. */
    public String phone;
    public String errorMsg;
    public String errorCodeText;
    public String errorMessage;
    public String detailMsg;
    public String message;
    /** Index and key of the cached request that failed. */
    public int index;
    public String key;

    public GoPlayException(SdkVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public GoPlayException(int code, String detail) {
        super(detail);
        this.code = code;
        this.detail = detail;
    }
}
