/*
 * Carries the vid for the what-1 step message of AutoScrollController.
 */
package app.autoscroll;

public class VidPayload {
    public String vid;

    public VidPayload(String vid) {
        this.vid = vid;
    }
}
