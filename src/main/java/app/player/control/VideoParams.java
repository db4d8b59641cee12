package app.player.control;

public class VideoParams {
    public boolean autoPlay;
    public int index;
    public boolean isLive;
    public String liveUrl;
    public int playType;
    public String sourceTag;
    public String videoId;

    /**
     * Copies every builder field except liveUrl, which starts null; it has to be assigned
     * afterwards for the live-URL branch of PlayerController.playVideo to apply.
     */
    public VideoParams(ParamsBuilder paramsBuilder) {
        this.index = -1;
        this.autoPlay = paramsBuilder.autoPlay;
        this.isLive = paramsBuilder.isLive;
        this.index = paramsBuilder.index;
        this.playType = paramsBuilder.playType;
        this.sourceTag = paramsBuilder.sourceTag;
        this.liveStream = paramsBuilder.liveStream;
        this.liveUrl = null;
        this.liveVideoId = paramsBuilder.liveVideoId;
        this.upsExt = paramsBuilder.upsExt;
        this.videoId = paramsBuilder.videoId;
    }

    /**
     * Like VideoParams(ParamsBuilder), and takes the live url as well: the one given here, else
     * the builder's liveUrl (a room page passes its room as JSON there).
     */
    public VideoParams(ParamsBuilder paramsBuilder, String liveUrl) {
        this(paramsBuilder);
        this.liveUrl = liveUrl != null ? liveUrl : paramsBuilder.liveUrl;
    }

    public static class ParamsBuilder {
        /** The live url for VideoParams(ParamsBuilder, String); the one-argument constructor ignores it. */
        public String liveUrl;
        public boolean autoPlay;
        public boolean isLive;
        /**
         * Stays -1 unless set; VideoParams copies it as is.
         */
        public int index = -1;
        public int playType;
        public String sourceTag;
        public String videoId;
        public boolean liveStream;
        public String liveVideoId;
        public String upsExt;
    }
    public boolean liveStream;
    public String liveVideoId;
    public String upsExt;
}
