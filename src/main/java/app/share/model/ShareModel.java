package app.share.model;

/**
 * 分享元信息ShareModel
 */
public class ShareModel {

    /**
     * Plain public fields with no checks; any of them may be null.
     */
    public String shareTitle;
    public String shareImage;
    public String shareDesc;
    public String shareUrl;
    public int shareType;
    /** The share platform (channel) this model configures. */
    public int channelId;
}
