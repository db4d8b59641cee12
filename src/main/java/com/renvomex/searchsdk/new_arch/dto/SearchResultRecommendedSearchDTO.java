/*
 * Holds a block of recommended search keywords and an offset, start, from which the list is shown
 * in rotated order.
 */
package com.renvomex.searchsdk.new_arch.dto;

import common.collection.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultRecommendedSearchDTO extends SearchBaseDTO {
    public String title;
    public int lineCount = 3;
    public int start;
    public List<Key> keys = new ArrayList<Key>(20);

    public static class Key extends SearchBaseDTO {
        public String title;
        public int style;
        public String color;
        public String subtitle;
        public String subtitleColor;
        public String leftTitle;
        public String leftTitleColor;

        @Override
        public String toString() {
            return "Key{" +
                    "title='" + title + '\'' +
                    "color='" + color + '\'' +
                    "subtitle='" + subtitle + '\'' +
                    "subtitleColor='" + subtitleColor + '\'' +
                    '}';
        }
    }

    /**
     * Returns null for an empty list. Otherwise it wraps start into range, stores it back, and
     * returns a new list that begins at start and continues from the front. Example: five keys and
     * start 7 give start 2 and the order 2, 3, 4, 0, 1. The original list is not reordered.
     */
    public List<Key> getKeys() {
        if (ListUtils.isEmpty(keys)) {
            return null;
        }
        if (start >= keys.size()) {
            start = start % keys.size();
        }
        List<Key> newList = new ArrayList<>(20);
        // 添加数据
        for (int i = start; i < keys.size(); ++i) {
            newList.add(keys.get(i));
        }
        for (int i = 0; i < start; ++i) {
            newList.add(keys.get(i));
        }
        return newList;
    }

    @Override
    public String toString() {
        return "SearchResultUTEntity{" +
                "title='" + title + '\'' +
                ", lineCount=" + lineCount +
                ", start=" + start +
                ", keys='" + Arrays.toString(keys.toArray()) + '\'' +
                '}';
    }
}
