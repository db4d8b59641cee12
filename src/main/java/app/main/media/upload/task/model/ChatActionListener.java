package app.main.media.upload.task.model;

/**
 * One upload task: its kind (type 1 audio, 2 image, 3 video), business id and file parameters.
 */
public class ChatActionListener {
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    public final ImageParams imageParams = new ImageParams();
    public final VideoParams videoParams = new VideoParams();
    public String bizId;
    public int type;

    /** The file of an image or audio upload. */
    public static class ImageParams {
        public String path;
        /** Whether the image is compressed before it is sent. */
        public boolean compress;
    }

    /** The files of a video upload. */
    public static class VideoParams {
        public String videoPath;
        public String coverPath;
    }

    /** The file this task sends. */
    public String getFilePath() {
        return type == TYPE_VIDEO ? videoParams.videoPath : imageParams.path;
    }
}
