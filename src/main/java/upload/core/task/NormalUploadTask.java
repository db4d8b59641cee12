package upload.core.task;

import com.youku.android.uploader.model.VNormalUploadInfo;

/**
 * A video upload with its metadata: created on the server, sent through OSS (thumbnail first, then
 * the video), saved with title and description, then completed.
 */
public class NormalUploadTask extends BaseTask {

    public String token;
    public String userId;

    /** 1 when a custom thumbnail is uploaded with the video. */
    public int thumbMode;
    public String thumbPath;
    public String thumbPathVertical;

    /** The thumbnail file sent by the thumbnail step. */
    public String thumbUri;

    /** 1 when the thumbnail still has to be saved before the metadata. */
    public int thumbPending;

    /** 1 when the task was finished before; the save step then only reports onFinish. */
    public int finished;

    /** Video duration in milliseconds. */
    public long duration;

    public String title;
    public String description;
    public String tags;
    public String categoryId;
    public String privacy;
    public String location;
    public String copyright;
    public String coverUri;
    public String coverUriVertical;
    public String extra;
    public String share;

    /** What the server returned on create, refreshed by the STS step. */
    public VNormalUploadInfo uploadInfo;
}
