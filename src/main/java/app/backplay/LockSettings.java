/*
 * Plain holder of lock-play options with defaults: auto play and notification on, default quality
 * 3 and maximum quality 7.
 */
package app.backplay;

public class LockSettings {
    public boolean autoPlay = true;
    public boolean showNotify = true;
    public int defaultQuality = 3;
    public int maxQuality = 7;
    public boolean qualityAuto;
    public String subtitleUrl, coverUrl, audioUrl, showName, titleText;
    public boolean hasNext, hasPrevious;
}
