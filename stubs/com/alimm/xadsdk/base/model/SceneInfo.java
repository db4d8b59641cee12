// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): where in the video a scene ad plays.
package com.alimm.xadsdk.base.model;

public class SceneInfo {
    /** Second of the video the scene starts at. */
    private int startTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
