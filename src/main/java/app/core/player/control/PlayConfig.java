package app.core.player.control;

import app.player.control.VideoParams;

/**
 * Play settings of a container page, built from its intent: auto play, no pre-roll ad, no mid-roll
 * ad and the start point. It is the controller's VideoParams with these extra settings.
 */
public class PlayConfig extends VideoParams {
    public final int autoPlayFlag;
    public final boolean noAdv;
    public final boolean noMid;
    /** Start point; -1 when none was given. */
    public final int point;

    public PlayConfig(ParamsBuilder builder, VideoParams.ParamsBuilder base) {
        super(toBase(builder, base));
        this.autoPlayFlag = builder.autoPlay;
        this.noAdv = builder.noAdv;
        this.noMid = builder.noMid;
        this.point = builder.point;
    }

    private static VideoParams.ParamsBuilder toBase(ParamsBuilder builder, VideoParams.ParamsBuilder base) {
        VideoParams.ParamsBuilder result = base != null ? base : new VideoParams.ParamsBuilder();
        result.autoPlay = builder.autoPlay == 1;
        return result;
    }

    public static class ParamsBuilder {
        /** 1 plays at once. */
        public int autoPlay;
        public boolean noAdv;
        public boolean noMid;
        public int point = -1;
    }
}
