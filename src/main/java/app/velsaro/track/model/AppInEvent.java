package app.velsaro.track.model;

/** The base node of a page entry (appIn); its stay duration is set when the page is left (appOut). */
public class AppInEvent extends BaseNode {
}
