package com.youku.interact.core.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The story map of a chapter as the map request answers it: how much of the story the user has
 * seen, the chapters unlocked and the nodes of the map.
 */
public class MapProperty {
    public String chapterId;
    public int completionPercentage;
    public List<String> unlockedChapterIdList;
    public List<MapNode> nodes = new ArrayList<>();

    /** One node of the map. */
    public static class MapNode {
        public String nodeId;
        public String name;
        public String imageUrl;
        public boolean unlocked;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getCompeltionPercentage() {
        return completionPercentage;
    }

    public List<String> getUnlockedChapterIdList() {
        return unlockedChapterIdList;
    }

    public List<MapNode> getNodes() {
        return nodes;
    }
}
