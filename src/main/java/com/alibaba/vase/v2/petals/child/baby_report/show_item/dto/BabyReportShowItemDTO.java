package com.alibaba.vase.v2.petals.child.baby_report.show_item.dto;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;

import java.io.Serializable;
import java.util.List;

/**
 * One show of the baby report's list: its poster, corner mark, summary, titles, up to two labels
 * and the action a tap runs.
 */
public class BabyReportShowItemDTO implements Serializable {
    public String img;
    public Mark mark;
    public String summary;
    public String summaryType;
    public String title;
    public String subtitle;
    public List<Label> labels;
    public Action action;

    public String getSummaryType() {
        return summaryType;
    }

    public Action getAction() {
        return action;
    }

    /** A label chip under the titles. */
    public static class Label implements Serializable {
        public String name;
    }
}
