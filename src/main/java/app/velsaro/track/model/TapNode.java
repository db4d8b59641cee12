package app.velsaro.track.model;

/** The base node of a tap (trackTap). */
public class TapNode extends BaseNode {
}
