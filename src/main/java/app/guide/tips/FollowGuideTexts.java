package app.guide.tips;

/**
 * Plain data holder; every field starts null.
 */
public class FollowGuideTexts {
    public String title;
    public String subtitle;
    public String taskId;
}
