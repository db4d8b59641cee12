package app.danmaku.data.model;

/** The cosplay roles offered for the current video; title is the panel's heading. */
public class CosplayData {
    public String title;
}
