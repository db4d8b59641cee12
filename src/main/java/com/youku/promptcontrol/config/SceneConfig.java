package com.youku.promptcontrol.config;

import java.util.Map;

/**
 * Scene control of the prompt layers: the master frequency switch and, per activity simple class
 * name, the page's daily limit of passive layers.
 */
public class SceneConfig {
    public boolean frequencyControl;
    public boolean getFrequencyControl() {
        return frequencyControl;
    }
    public Map<String, ScenePage> scene;
    public Map<String, ScenePage> getScene() {
        return scene;
    }
    /** No page is listed. */
    public boolean isEmpty() {
        return scene == null || scene.isEmpty();
    }

    public static class ScenePage {
        public int upperLimit;
        public int getUpperLimit() {
            return upperLimit;
        }
    }
}
