package app.velsaro.track.model;

/** The base node of one scroll, from its start to its end, with the speeds the end measured. */
public class ScrollNode extends BaseNode {
    public float speedX;
    public float speedY;
    public long scrollEndTime;

    /** The scroll's duration as set at its end; stayDuration follows it, so the stored row carries it. */
    public long calcDuration() {
        stayDuration = duration;
        return duration;
    }
}
