package com.youku.promptcontrol.config;

public class SceneConfig {
    private Object frequencyControl;
    public Object getFrequencyControl() {
        return frequencyControl;
    }
    private Object scene;
    public Object getScene() {
        return scene;
    }
    private boolean empty;
    public boolean isEmpty() {
        return empty;
    }

    public static class ScenePage {
        private int upperLimit;
        public int getUpperLimit() {
            return upperLimit;
        }
    }
}
