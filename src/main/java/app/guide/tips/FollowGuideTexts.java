package app.guide.tips;

/**
 * Plain data holder; every field starts null.
 */
public class FollowGuideTexts {
    public String title;
    public String subtitle;
    public String taskId;
    /** The entry tip's text and image. */
    public String tipText;
    public String imageUrl;
}
