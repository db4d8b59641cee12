package com.alibaba.vase.v2.petals.child.age_video.dto;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;

import java.io.Serializable;
import java.util.List;

/**
 * One age video item's data: cover, corner mark, bottom summary, texts, labels and click action.
 */
public class AgeVideoDTO implements Serializable {
    public String img;
    public Mark mark;
    public String summary;
    public String summaryType;
    public String title;
    public String subtitle;
    public List<AgeVideoLabel> labels;
    public Action action;

    /** A label under the title: its text and an optional color. */
    public static class AgeVideoLabel implements Serializable {
        public String name;
        public String color;
    }
}
