package app.velsaro.track.model;

/** The base node of a request (trackRequest), kept by element id until a tap names its pvid. */
public class ExposeState extends BaseNode {
}
