package com.youku.osfeature.boost.bean;

/**
 * One boost rule of the remote config: the scene that triggers it (a UT event key
 * "page#arg1#eventId", or a plain scene name such as "play"), the boost level (see BoostLevel) and
 * how long the boost lasts in ms. Serialized to JSON by its getters.
 */
public class BoostInfoOrangeBean {
    private String scene;
    private int level;
    private int duration;

    public BoostInfoOrangeBean() {
    }

    public BoostInfoOrangeBean(String scene, int level, int duration) {
        this.scene = scene;
        this.level = level;
        this.duration = duration;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
