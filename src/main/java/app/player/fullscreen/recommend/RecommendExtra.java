/*
 * Payload of a recommended item; bindData copies videoId into the detail service.
 */
package app.player.fullscreen.recommend;

public class RecommendExtra {
    public String videoId;
}
