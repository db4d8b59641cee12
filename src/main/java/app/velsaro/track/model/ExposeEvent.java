package app.velsaro.track.model;

/**
 * The base node of one exposure of a view: from exposeStart to exposeEnd, the largest visible
 * fraction it reached and the time it was at least half visible.
 */
public class ExposeEvent extends BaseNode {
    public float maxArea;
    public long exposeDuration;
    public long exposeEndTime;
    public String exposeExtra;
    public String exposeTags;
    public String exposeSeries;

    /** How long the view was exposed (set at the exposure's end). */
    @Override
    public long getStayDuration() {
        return exposeDuration;
    }
}
