package com.youku.virtuallover.mvp.model.data;

import java.util.ArrayList;
import java.util.List;

/** One line of a story chapter's scene script: the scene it belongs to, who says what, the scenes that may follow and the resources shown with it. */
public class GameInfoSceneData {
    private String scene;
    private String content;
    private String nextscene;
    private String nickname;
    private String type;
    private String scenetransition;
    private List<GameInfoSceneResData> res = new ArrayList<>();

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNextscene() {
        return nextscene;
    }

    public void setNextscene(String nextscene) {
        this.nextscene = nextscene;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScenetransition() {
        return scenetransition;
    }

    public void setScenetransition(String scenetransition) {
        this.scenetransition = scenetransition;
    }

    public List<GameInfoSceneResData> getRes() {
        return res;
    }

    public void setRes(List<GameInfoSceneResData> res) {
        this.res = res;
    }

    /** A picture or sound of a scene: its file, where and on which layer it shows, and how it plays. */
    public static class GameInfoSceneResData {
        private String name;
        private String file;
        private String position;
        private String type;
        private String level;
        private String repeat;
        private String volume;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

    }
}
