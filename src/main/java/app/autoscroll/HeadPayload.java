/*
 * Carries the vid for the what-0 head-task message of AutoScrollController.
 */
package app.autoscroll;

public class HeadPayload {
    public String vid;

    public HeadPayload(String vid) {
        this.vid = vid;
    }
}
