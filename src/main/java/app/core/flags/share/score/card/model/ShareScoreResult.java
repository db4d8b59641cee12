package app.core.flags.share.score.card.model;

import app.core.flags.share.score.card.data.ShareScoreData;

/** One state of the score share page's load: 0 loading, 1 loaded (data), 2 failed. */
public class ShareScoreResult {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    public int status;
    public ShareScoreData data;
    public String message;

    public ShareScoreResult(int status, ShareScoreData data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }
}
